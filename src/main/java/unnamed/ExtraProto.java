/*
 * A protobuf-nano message with a string and a 64-bit count. clear() sets the defaults and drops
 * the cached size, and readFrom fills the fields from a stream. writeTo and computeSerializedSize
 * both leave out default-valued fields and then add MessageNano's part. The two must agree field
 * for field, since the precomputed size has to match the bytes that writeTo emits.
 */
package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * The extra part of ProtoEvent: a label, field 1, and a count, field 2. "" and 0 mark them unset.
 */
public final class ExtraProto extends MessageNano {
    public String label;
    public long count;

    public ExtraProto() {
        clear();
    }

    public ExtraProto clear() {
        this.label = "";
        this.count = 0L;
        // -1 means the size is not yet known, so getSerializedSize computes it afresh.
        this.cachedSize = -1;
        return this;
    }

    /**
     * Reads until tag 0 or an unhandled tag: 10 is label, 16 is count.
     */
    public ExtraProto readFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // 0 is what readTag gives at the end of the input.
                case 0:
                    return this;
                // 1*8+2 = 10: field 1, length-delimited.
                case 10:
                    this.label = input.readString();
                    break;
                // 2*8+0 = 16: field 2, a varint.
                case 16:
                    // readInt64 reads a varint of up to ten bytes into the long.
                    this.count = input.readInt64();
                    break;
                default:
                    // Skips fields of other numbers; false comes back on an end-group tag, which
                    // stops reading.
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
        if (!this.label.equals("")) {
            output.writeString(1, this.label);
        }
        if (this.count != 0L) {
            output.writeInt64(2, this.count);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.label.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.label);
        }
        if (this.count != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, this.count);
        }
        return size;
    }
}
