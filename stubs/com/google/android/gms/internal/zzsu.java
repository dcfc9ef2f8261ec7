// Stand-in for the nano message base class of Google Play services (com.google.android.gms.internal.zzsu).
// It is a protobuf-javanano MessageNano whose coded streams reach the subclass through zzsm and zzsn.
package com.google.android.gms.internal;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;
import java.io.UncheckedIOException;

public abstract class zzsu extends MessageNano {
    // Cached serialized size; -1 until computed
    protected volatile int zzbuu = -1;

    // Reads fields until the end of the message
    public abstract zzsu mergeFrom(zzsm input);

    // Writes the fields; the base message has none
    public void writeTo(zzsn output) throws zzsn.zza {
    }

    // Size of the fields that writeTo writes
    protected int zzz() {
        return 0;
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        try {
            return mergeFrom(new zzsm(input));
        } catch (UncheckedIOException e) {
            throw e.getCause();
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        writeTo(new zzsn(output));
    }

    @Override
    protected int computeSerializedSize() {
        return zzz();
    }

    @Override
    public int getCachedSize() {
        if (zzbuu < 0) {
            getSerializedSize();
        }
        return zzbuu;
    }

    @Override
    public int getSerializedSize() {
        int size = zzz();
        zzbuu = size;
        return size;
    }
}
