package unnamed;

import com.google.android.gms.internal.zzsm;
import com.google.android.gms.internal.zzsn;
import com.google.android.gms.internal.zzsu;
import com.google.android.gms.internal.zzsx;

/**
 * Holds one string field, numbered 1. An empty string, not null, marks it as unset.
 */
public final class ProtoName extends zzsu {
    public String name;

    public ProtoName() {
        clear();
    }

    public ProtoName clear() {
        // Resets to "", so name is never null after construction.
        this.name = "";
        this.zzbuu = -1;
        return this;
    }

    /**
     * Reads until tag 0 or an unhandled tag. Tag 10 is field 1 as a string: 1 * 8 + 2.
     */
    public ProtoName readFrom(zzsm input) {
        while (true) {
            int tag = input.zzIX();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.name = input.readString();
                    break;
                default:
                    // When zzsx.zzb returns false, reading stops and keeps what was read.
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
        // An empty name is skipped, so a round trip cannot tell empty from unset.
        if (!this.name.equals("")) {
            output.zzn(1, this.name);
        }
        super.writeTo(output);
    }

    @Override
    protected int zzz() {
        int size = super.zzz();
        // Must use the same empty check as writeTo.
        if (!this.name.equals("")) {
            size += zzsn.zzo(1, this.name);
        }
        return size;
    }
}
