// Stand-in for the nano wire-format helpers of Google Play services (com.google.android.gms.internal.zzsx).
// Hands the work to protobuf-javanano's WireFormatNano.
package com.google.android.gms.internal;

import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.io.UncheckedIOException;

public final class zzsx {
    private zzsx() {
    }

    // Skips the field of an unknown tag; false when the tag ends a group
    public static boolean zzb(zzsm input, int tag) {
        try {
            return WireFormatNano.parseUnknownField(input.in, tag);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // How many fields with this tag follow in a row, the current one included
    public static int zzc(zzsm input, int tag) {
        try {
            return WireFormatNano.getRepeatedFieldArrayLength(input.in, tag);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
