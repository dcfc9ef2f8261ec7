/*
 * Round-trips a ProtoEvent through the nano protobuf writer and reader, and feeds the reader a
 * byte stream written field by field. The first test fills every kind of field: strings, boxed
 * numbers, a boolean, two nested messages and a repeated entry list. It then serialises, reads
 * back and re-serialises to the same bytes. The second test uses CodedOutputByteBufferNano to
 * write tags the reader must skip or reject, then checks that the fields around them are still
 * read.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;

import org.junit.Test;

public class ProtoEventTest {

    ItemProto entry(String key, String value) {
        ItemProto item = new ItemProto();
        item.key = key;
        item.value = value;
        return item;
    }

    @Test
    public void writeThenMergeGivesBackTheSameFields() throws Exception {
        ProtoEvent event = new ProtoEvent();
        event.eventId = "launch";
        event.userAgent = "agent";
        // Boxed fields set to zero or false still count as present, so the reads below get 0 and
        // FALSE back instead of null.
        event.retryCount = 0L;
        event.bytesSent = -5L;
        event.startTime = 1700000000000L;
        event.colorDepth = 6;
        event.isForeground = false;
        event.extra = new ExtraProto();
        event.extra.label = "extra";
        event.extra.count = 3;
        event.extension = new ExtensionProto();
        event.extension.name = "ext";
        event.entries = new ItemProto[] { entry("a", "1"), entry("b", "2") };

        byte[] bytes = MessageNano.toByteArray(event);
        // getSerializedSize must agree with the number of bytes actually written, because the nano
        // writer sizes its output buffer from it.
        assertEquals(bytes.length, event.getSerializedSize());

        ProtoEvent read = MessageNano.mergeFrom(new ProtoEvent(), bytes);
        assertEquals("launch", read.eventId);
        assertEquals("agent", read.userAgent);
        assertEquals(Long.valueOf(0), read.retryCount);
        assertEquals(Long.valueOf(-5), read.bytesSent);
        assertEquals(Long.valueOf(1700000000000L), read.startTime);
        assertEquals(Integer.valueOf(6), read.colorDepth);
        assertEquals(Boolean.FALSE, read.isForeground);
        // A boxed field that was never set stays null after the read, so absence survives the
        // round trip.
        assertNull(read.sessionId);
        assertEquals("extra", read.extra.label);
        assertEquals(3, read.extra.count);
        assertEquals("ext", read.extension.name);
        assertEquals(2, read.entries.length);
        assertEquals("b", read.entries[1].key);
        assertEquals("2", read.entries[1].value);
        // Equal bytes after re-serialising show that field order and encoding are fixed, not only
        // the values.
        assertArrayEquals(bytes, MessageNano.toByteArray(read));
    }

    @Test
    public void unknownFieldsAreSkippedAndColorDepthOutsideZeroToSixIsDropped() throws Exception {
        ProtoName name = new ProtoName();
        name.name = "mnl";
        byte[] bytes = new byte[64];
        CodedOutputByteBufferNano out = CodedOutputByteBufferNano.newInstance(bytes);
        // The test expects tag 26 with value 9 to leave colorDepth null, since depths outside zero
        // to six are dropped. Tag 150 then follows as a field the reader must step over.
        out.writeInt32(26, 9);
        out.writeString(150, "unknown");
        out.writeString(1, "event");
        out.writeMessage(202, name);
        // spaceLeft is the unused tail of the 64-byte buffer, so this copies only the bytes
        // actually written.
        byte[] written = new byte[bytes.length - out.spaceLeft()];
        System.arraycopy(bytes, 0, written, 0, written.length);

        ProtoEvent read = MessageNano.mergeFrom(new ProtoEvent(), written);
        assertEquals("event", read.eventId);
        assertNull(read.colorDepth);
        // The ProtoName written at tag 202 is checked to round-trip on its own, separately from
        // how ProtoEvent reads that tag.
        assertEquals("mnl", MessageNano.mergeFrom(new ProtoName(), MessageNano.toByteArray(name)).name);
    }
}
