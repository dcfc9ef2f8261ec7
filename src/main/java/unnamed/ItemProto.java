package unnamed;

import com.google.android.gms.internal.zzsm;
import com.google.android.gms.internal.zzsn;
import com.google.android.gms.internal.zzsu;
import com.google.android.gms.internal.zzsx;

/**
 * One entry of ProtoEvent: a key, field 1, and a value, field 2. Empty strings mark them unset.
 */
public final class ItemProto extends zzsu {
    private static final ItemProto[] EMPTY = new ItemProto[0];

    public String key;
    public String value;

    // Shared zero-length array, so clear() allocates nothing
    public static ItemProto[] emptyArray() {
        return EMPTY;
    }

    public ItemProto() {
        clear();
    }

    public ItemProto clear() {
        this.key = "";
        this.value = "";
        this.zzbuu = -1;
        return this;
    }

    /**
     * Reads until tag 0 or an unhandled tag: 10 is key, 18 is value.
     */
    public ItemProto readFrom(zzsm input) {
        while (true) {
            int tag = input.zzIX();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.key = input.readString();
                    break;
                case 18:
                    this.value = input.readString();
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
        if (!this.key.equals("")) {
            output.zzn(1, this.key);
        }
        if (!this.value.equals("")) {
            output.zzn(2, this.value);
        }
        super.writeTo(output);
    }

    @Override
    protected int zzz() {
        int size = super.zzz();
        if (!this.key.equals("")) {
            size += zzsn.zzo(1, this.key);
        }
        if (!this.value.equals("")) {
            size += zzsn.zzo(2, this.value);
        }
        return size;
    }
}
