/*
 * A protobuf-nano message with two scalar fields. clear() resets them to their defaults and drops
 * the cached size, and readFrom fills them from a stream. writeTo and computeSerializedSize emit
 * only fields that differ from the default, then let MessageNano add its part. Both write paths
 * must skip the same fields, or the size computed ahead of writing would not match the bytes
 * written.
 */
package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Field 201 of ProtoEvent: a name, field 1, and a version, field 2. "" and 0 mark them unset.
 */
public final class ExtensionProto extends MessageNano {
    public String name;
    public int version;

    public ExtensionProto() {
        clear();
    }

    public ExtensionProto clear() {
        this.name = "";
        this.version = 0;
        // -1 marks the size as not yet computed, so getSerializedSize computes it again.
        this.cachedSize = -1;
        return this;
    }

    /**
     * Reads until tag 0 or an unhandled tag: 10 is name, 16 is version.
     */
    public ExtensionProto readFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // readTag returns 0 at the end of the input.
                case 0:
                    return this;
                // A tag is the field number times 8 plus the wire type: 1*8+2 = 10, field 1 as a
                // length-delimited string.
                case 10:
                    this.name = input.readString();
                    break;
                // 2*8+0 = 16, field 2 as a varint.
                case 16:
                    this.version = input.readInt32();
                    break;
                default:
                    // Skips a field with another number. It returns false on an end-group tag,
                    // which also ends this message.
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
        if (!this.name.equals("")) {
            output.writeString(1, this.name);
        }
        if (this.version != 0) {
            output.writeInt32(2, this.version);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
        }
        if (this.version != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.version);
        }
        return size;
    }
}
