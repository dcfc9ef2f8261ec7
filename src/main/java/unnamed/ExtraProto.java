package unnamed;

import com.google.android.gms.internal.zzsm;
import com.google.android.gms.internal.zzsn;
import com.google.android.gms.internal.zzsu;
import com.google.android.gms.internal.zzsx;

/**
 * The extra part of ProtoEvent: a label, field 1, and a count, field 2. "" and 0 mark them unset.
 */
public final class ExtraProto extends zzsu {
    public String label;
    public long count;

    public ExtraProto() {
        clear();
    }

    public ExtraProto clear() {
        this.label = "";
        this.count = 0L;
        this.zzbuu = -1;
        return this;
    }

    /**
     * Reads until tag 0 or an unhandled tag: 10 is label, 16 is count.
     */
    public ExtraProto readFrom(zzsm input) {
        while (true) {
            int tag = input.zzIX();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.label = input.readString();
                    break;
                case 16:
                    this.count = input.zzJa();
                    break;
                default:
                    if (zzsx.zzb(input, tag)) {
                        break;
                    }
                    return this;
            }
        }
    }

    @Override
    public zzsu mergeFrom(zzsm input) {
        return readFrom(input);
    }

    @Override
    public void writeTo(zzsn output) throws zzsn.zza {
        if (!this.label.equals("")) {
            output.zzn(1, this.label);
        }
        if (this.count != 0L) {
            output.zzb(2, this.count);
        }
        super.writeTo(output);
    }

    @Override
    protected int zzz() {
        int size = super.zzz();
        if (!this.label.equals("")) {
            size += zzsn.zzo(1, this.label);
        }
        if (this.count != 0L) {
            size += zzsn.zzd(2, this.count);
        }
        return size;
    }
}
