// Stand-in for the nano input reader of Google Play services (com.google.android.gms.internal.zzsm).
// Reads through protobuf-javanano's CodedInputByteBufferNano; read errors come out as UncheckedIOException.
package com.google.android.gms.internal;

import com.google.protobuf.nano.CodedInputByteBufferNano;

import java.io.IOException;
import java.io.UncheckedIOException;

public final class zzsm {
    final CodedInputByteBufferNano in;

    zzsm(CodedInputByteBufferNano in) {
        this.in = in;
    }

    // Next tag, 0 at the end of the message
    public int zzIX() {
        try {
            return in.readTag();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String readString() {
        try {
            return in.readString();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // int64
    public long zzJa() {
        try {
            return in.readInt64();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // int32
    public int zzJb() {
        try {
            return in.readInt32();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // bool
    public boolean zzJc() {
        try {
            return in.readBool();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // Reads a length-delimited message into msg
    public void zza(zzsu msg) {
        try {
            in.readMessage(msg);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
