// Stand-in for the nano output writer of Google Play services (com.google.android.gms.internal.zzsn).
// Writes and sizes fields through protobuf-javanano's CodedOutputByteBufferNano.
package com.google.android.gms.internal;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

public final class zzsn {
    final CodedOutputByteBufferNano out;

    zzsn(CodedOutputByteBufferNano out) {
        this.out = out;
    }

    // Thrown when a write fails, e.g. the buffer is out of space
    public static class zza extends IOException {
        zza(Throwable cause) {
            super(cause);
        }
    }

    private static zza wrap(IOException e) {
        return e instanceof zza ? (zza) e : new zza(e);
    }

    // string
    public void zzn(int field, String value) throws zza {
        try {
            out.writeString(field, value);
        } catch (IOException e) {
            throw wrap(e);
        }
    }

    // int64
    public void zzb(int field, long value) throws zza {
        try {
            out.writeInt64(field, value);
        } catch (IOException e) {
            throw wrap(e);
        }
    }

    // int32
    public void zzA(int field, int value) throws zza {
        try {
            out.writeInt32(field, value);
        } catch (IOException e) {
            throw wrap(e);
        }
    }

    // bool
    public void zze(int field, boolean value) throws zza {
        try {
            out.writeBool(field, value);
        } catch (IOException e) {
            throw wrap(e);
        }
    }

    // message
    public void zza(int field, zzsu value) throws zza {
        try {
            out.writeMessage(field, value);
        } catch (IOException e) {
            throw wrap(e);
        }
    }

    // Sizes of the same fields, tag included

    public static int zzo(int field, String value) {
        return CodedOutputByteBufferNano.computeStringSize(field, value);
    }

    public static int zzd(int field, long value) {
        return CodedOutputByteBufferNano.computeInt64Size(field, value);
    }

    public static int zzC(int field, int value) {
        return CodedOutputByteBufferNano.computeInt32Size(field, value);
    }

    public static int zzf(int field, boolean value) {
        return CodedOutputByteBufferNano.computeBoolSize(field, value);
    }

    public static int zzc(int field, zzsu value) {
        return CodedOutputByteBufferNano.computeMessageSize(field, value);
    }
}
