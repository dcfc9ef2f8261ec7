/*
 * Protocol buffer message in the nano runtime with a single string field. It reads, writes and
 * measures that field, and uses the empty string as the absent value.
 */
package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ProtoName extends MessageNano {
    public String name;

    public ProtoName() {
        clear();
    }

    public ProtoName clear() {
        // The default is "" rather than null, so writeTo and computeSerializedSize can compare
        // without a null check; an empty name and a missing one produce the same bytes.
        this.name = "";
        this.cachedSize = -1;
        return this;
    }

    /**
     * Tag 10 is field 1 with wire type 2. A repeated occurrence replaces the earlier name.
     */
    public ProtoName readFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.name = input.readString();
                    break;
                default:
                    // When parseUnknownField returns false, reading stops and keeps what was read.
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }
                    return this;
            }
        }
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return readFrom(input);
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // name must not be null, since equals is called on it here and in computeSerializedSize.
        if (!this.name.equals("")) {
            output.writeString(1, this.name);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Uses the same test as writeTo so the measured size matches the written bytes.
        if (!this.name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
        }
        return size;
    }
}
