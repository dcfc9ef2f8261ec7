/*
 * A protobuf-nano message with two string fields. clear() empties both and drops the cached size,
 * and readFrom fills them from a stream. writeTo and computeSerializedSize emit only non-empty
 * strings and then add MessageNano's part. Both must skip the same fields, so the precomputed size
 * matches what is written.
 */
package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * One entry of ProtoEvent: a key, field 1, and a value, field 2. Empty strings mark them unset.
 */
public final class ItemProto extends MessageNano {
    /**
     * A zero-length array cannot change, so one instance can be handed to every caller.
     */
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
        // -1 marks the size as not computed, so getSerializedSize works it out again.
        this.cachedSize = -1;
        return this;
    }

    /**
     * Reads until tag 0 or an unhandled tag: 10 is key, 18 is value.
     */
    public ItemProto readFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // readTag yields 0 once the input is used up.
                case 0:
                    return this;
                // 1*8+2 = 10: field 1, length-delimited.
                case 10:
                    this.key = input.readString();
                    break;
                // 2*8+2 = 18: field 2 as a length-delimited string, unlike field 2 being a varint
                // in ExtensionProto and ExtraProto.
                case 18:
                    this.value = input.readString();
                    break;
                default:
                    // Unknown fields are skipped; a false result, on an end-group tag, ends the
                    // message.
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
        if (!this.key.equals("")) {
            output.writeString(1, this.key);
        }
        if (!this.value.equals("")) {
            output.writeString(2, this.value);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.key.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.key);
        }
        if (!this.value.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.value);
        }
        return size;
    }
}
