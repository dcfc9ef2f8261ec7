package unnamed;

import com.google.android.gms.internal.zzsm;
import com.google.android.gms.internal.zzsn;
import com.google.android.gms.internal.zzsu;
import com.google.android.gms.internal.zzsx;

/**
 * Field 201 of ProtoEvent: a name, field 1, and a version, field 2. "" and 0 mark them unset.
 */
public final class ExtensionProto extends zzsu {
    public String name;
    public int version;

    public ExtensionProto() {
        clear();
    }

    public ExtensionProto clear() {
        this.name = "";
        this.version = 0;
        this.zzbuu = -1;
        return this;
    }

    /**
     * Reads until tag 0 or an unhandled tag: 10 is name, 16 is version.
     */
    public ExtensionProto readFrom(zzsm input) {
        while (true) {
            int tag = input.zzIX();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.name = input.readString();
                    break;
                case 16:
                    this.version = input.zzJb();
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
        if (!this.name.equals("")) {
            output.zzn(1, this.name);
        }
        if (this.version != 0) {
            output.zzA(2, this.version);
        }
        super.writeTo(output);
    }

    @Override
    protected int zzz() {
        int size = super.zzz();
        if (!this.name.equals("")) {
            size += zzsn.zzo(1, this.name);
        }
        if (this.version != 0) {
            size += zzsn.zzC(2, this.version);
        }
        return size;
    }
}
