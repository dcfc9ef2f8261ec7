/*
 * Protocol buffer message in the nano runtime that carries one event's device, network, timing and
 * counter readings. clear gives every field its absent value, readFrom merges fields from a coded
 * input stream tag by tag, and writeTo and computeSerializedSize emit and measure the same fields.
 * The two output methods test the same fields in the same order, so the cached size matches the
 * bytes written. Each tag the code matches is the field number shifted left three bits, OR'd with
 * the wire type: 0 for varints and 2 for strings and nested messages.
 */
package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ProtoEvent extends MessageNano {
    /**
     * Scalar fields are boxed so that null can mean "not set": readFrom assigns only the fields
     * whose tags appear, and both output methods skip null fields.
     */
    public String appVersion;
    public Long batteryLevel;
    public Integer colorDepth;
    public Long cpuUsage;
    public String deviceModel;
    public Boolean isForeground;
    public Long memoryUsed;
    public String networkType;
    public String osVersion;
    public Long signalStrength;
    public Long uptime;
    public String sessionId;
    public String eventId;
    /**
     * Nested message on field 38 (tag 306); readFrom creates it only when that tag first appears.
     */
    public ExtraProto extra;
    public String localeTag;
    public Long sequence;
    public Long cacheHits;
    public Long cacheMisses;
    public Long latencyMs;
    public Long jitter;
    public Long bitrate;
    public Long appBuild;
    public Long renderMs;
    public Long decodeMs;
    public Long encodeMs;
    public Long diskUsage;
    public Long frameCount;
    public Long dropCount;
    public Long errorCode;
    public Long statusCode;
    public Long packetLoss;
    public Long durationMs;
    public Long eventCount;
    public Long networkQuality;
    public Long uploadCount;
    public Long retryCount;
    public String userAgent;
    public Long startTime;
    public Long sampleCount;
    public Long bytesSent;
    public Long bytesReceived;
    public Long queueSize;
    /**
     * Repeated field 43 (tag 346); readFrom appends to it, and each non-null element is written as
     * its own field occurrence.
     */
    public ItemProto[] entries;
    /**
     * Nested message on field 201 (tag 1610), the highest field number here.
     */
    public ExtensionProto extension;

    /**
     * Runs clear so a new message starts with every field absent and no cached size.
     */
    public ProtoEvent() {
        clear();
    }

    /**
     * Resets every field to its absent value and returns this so calls can chain; cachedSize -1
     * marks the stored serialized size as unknown, so the runtime will measure again.
     */
    public ProtoEvent clear() {
        this.eventId = null;
        this.sessionId = null;
        this.startTime = null;
        this.durationMs = null;
        this.eventCount = null;
        this.frameCount = null;
        this.bytesSent = null;
        this.bytesReceived = null;
        this.queueSize = null;
        this.latencyMs = null;
        this.errorCode = null;
        this.statusCode = null;
        this.userAgent = null;
        this.packetLoss = null;
        this.jitter = null;
        this.bitrate = null;
        this.uploadCount = null;
        this.dropCount = null;
        this.sampleCount = null;
        this.sequence = null;
        this.cacheHits = null;
        this.cacheMisses = null;
        this.deviceModel = null;
        this.osVersion = null;
        this.memoryUsed = null;
        this.cpuUsage = null;
        this.batteryLevel = null;
        this.networkType = null;
        this.signalStrength = null;
        this.uptime = null;
        this.networkQuality = null;
        this.extra = null;
        this.diskUsage = null;
        this.renderMs = null;
        this.decodeMs = null;
        this.encodeMs = null;
        // entries gets ItemProto.emptyArray() instead of null, which the output loops and the
        // append in readFrom both accept.
        this.entries = ItemProto.emptyArray();
        this.retryCount = null;
        this.localeTag = null;
        this.colorDepth = null;
        this.isForeground = null;
        this.appVersion = null;
        this.appBuild = null;
        this.extension = null;
        this.cachedSize = -1;
        return this;
    }

    /**
     * Merges rather than replaces: a scalar that is already set is overwritten when its tag
     * appears again, the nested messages are read into any existing instance, and repeated entries
     * are added after the existing ones. Reading a fresh message therefore needs a new instance or
     * a call to clear first.
     */
    public ProtoEvent readFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // readTag returns 0 at the end of the input, which ends the message normally.
                case 0:
                    return this;
                // Tag 10 is field 1 with wire type 2: 1 << 3 = 8, and 8 | 2 = 10.
                case 10:
                    this.eventId = input.readString();
                    break;
                case 18:
                    this.sessionId = input.readString();
                    break;
                // Tag 24 is field 3 with wire type 0: 3 << 3 = 24. Every Long field is read as an
                // int64 varint this way.
                case 24:
                    this.startTime = Long.valueOf(input.readInt64());
                    break;
                case 32:
                    this.durationMs = Long.valueOf(input.readInt64());
                    break;
                case 40:
                    this.eventCount = Long.valueOf(input.readInt64());
                    break;
                case 48:
                    this.frameCount = Long.valueOf(input.readInt64());
                    break;
                case 56:
                    this.bytesSent = Long.valueOf(input.readInt64());
                    break;
                case 64:
                    this.bytesReceived = Long.valueOf(input.readInt64());
                    break;
                case 72:
                    this.queueSize = Long.valueOf(input.readInt64());
                    break;
                case 80:
                    this.latencyMs = Long.valueOf(input.readInt64());
                    break;
                case 88:
                    this.errorCode = Long.valueOf(input.readInt64());
                    break;
                case 96:
                    this.statusCode = Long.valueOf(input.readInt64());
                    break;
                case 106:
                    this.userAgent = input.readString();
                    break;
                case 112:
                    this.packetLoss = Long.valueOf(input.readInt64());
                    break;
                case 120:
                    this.jitter = Long.valueOf(input.readInt64());
                    break;
                case 128:
                    this.bitrate = Long.valueOf(input.readInt64());
                    break;
                case 136:
                    this.uploadCount = Long.valueOf(input.readInt64());
                    break;
                case 144:
                    this.dropCount = Long.valueOf(input.readInt64());
                    break;
                case 152:
                    this.sampleCount = Long.valueOf(input.readInt64());
                    break;
                case 160:
                    this.sequence = Long.valueOf(input.readInt64());
                    break;
                case 168:
                    this.retryCount = Long.valueOf(input.readInt64());
                    break;
                case 176:
                    this.cacheHits = Long.valueOf(input.readInt64());
                    break;
                case 184:
                    this.cacheMisses = Long.valueOf(input.readInt64());
                    break;
                case 194:
                    this.localeTag = input.readString();
                    break;
                case 200:
                    this.appBuild = Long.valueOf(input.readInt64());
                    break;
                // Tag 208 is field 26 as a varint. The int32 is always consumed, but only values 0
                // through 6 are stored; any other value is dropped and any earlier colorDepth is
                // kept.
                case 208:
                    int value = input.readInt32();
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                            this.colorDepth = Integer.valueOf(value);
                            break;
                        default:
                            break;
                    }
                    break;
                case 218:
                    this.deviceModel = input.readString();
                    break;
                case 224:
                    this.isForeground = input.readBool();
                    break;
                case 234:
                    this.osVersion = input.readString();
                    break;
                case 242:
                    this.appVersion = input.readString();
                    break;
                case 248:
                    this.memoryUsed = Long.valueOf(input.readInt64());
                    break;
                case 256:
                    this.cpuUsage = Long.valueOf(input.readInt64());
                    break;
                case 264:
                    this.batteryLevel = Long.valueOf(input.readInt64());
                    break;
                case 274:
                    this.networkType = input.readString();
                    break;
                case 280:
                    this.signalStrength = Long.valueOf(input.readInt64());
                    break;
                case 288:
                    this.uptime = Long.valueOf(input.readInt64());
                    break;
                case 296:
                    this.networkQuality = Long.valueOf(input.readInt64());
                    break;
                // Tag 306 is field 38 with wire type 2. The existing instance is reused, so
                // repeated occurrences merge into one message.
                case 306:
                    if (this.extra == null) {
                        this.extra = new ExtraProto();
                    }
                    input.readMessage(this.extra);
                    break;
                case 312:
                    this.diskUsage = Long.valueOf(input.readInt64());
                    break;
                case 320:
                    this.renderMs = Long.valueOf(input.readInt64());
                    break;
                case 328:
                    this.decodeMs = Long.valueOf(input.readInt64());
                    break;
                case 336:
                    this.encodeMs = Long.valueOf(input.readInt64());
                    break;
                // Tag 346 is field 43 with wire type 2. getRepeatedFieldArrayLength counts how
                // many occurrences of this tag follow one another from here, and the array grows
                // by that count. Example: with 2 stored entries and 3 adjacent items, the new
                // array has 5 slots, slots 0 and 1 are copied, slots 2 and 3 are read in the loop,
                // and slot 4 is read last.
                case 346:
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 346);
                    // A null entries array counts as empty, so appending also works after a caller
                    // sets the field to null.
                    ItemProto[] newEntries = new ItemProto[(this.entries == null ? 0 : this.entries.length) + arrayLength];
                    if (this.entries != null) {
                        System.arraycopy(this.entries, 0, newEntries, 0, this.entries.length);
                    }
                    // Every item but the last is followed by readTag, the same call the outer loop
                    // uses to obtain a tag. The last item's following tag is left for the outer
                    // loop.
                    for (int i = this.entries == null ? 0 : this.entries.length; i < newEntries.length - 1; i++) {
                        newEntries[i] = new ItemProto();
                        input.readMessage(newEntries[i]);
                        input.readTag();
                    }
                    // The count is at least one, since the current tag is itself an occurrence, so
                    // the last slot always exists.
                    newEntries[newEntries.length - 1] = new ItemProto();
                    input.readMessage(newEntries[newEntries.length - 1]);
                    this.entries = newEntries;
                    break;
                // Tag 1610 is field 201 with wire type 2: 201 << 3 = 1608, and 1608 | 2 = 1610.
                // The existing instance is reused here as well.
                case 1610:
                    if (this.extension == null) {
                        this.extension = new ExtensionProto();
                    }
                    input.readMessage(this.extension);
                    break;
                default:
                    // When parseUnknownField returns false, reading stops and the fields read so far are
                    // kept.
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }
                    return this;
            }
        }
    }

    /**
     * Routes the runtime's generic merge entry point to readFrom, so both paths parse the same
     * way.
     */
    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return readFrom(input);
    }

    /**
     * Writes the set fields in ascending field-number order, each with the wire type readFrom
     * expects for it; null fields produce no bytes.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.eventId != null) {
            output.writeString(1, this.eventId);
        }
        if (this.sessionId != null) {
            output.writeString(2, this.sessionId);
        }
        if (this.startTime != null) {
            output.writeInt64(3, this.startTime.longValue());
        }
        if (this.durationMs != null) {
            output.writeInt64(4, this.durationMs.longValue());
        }
        if (this.eventCount != null) {
            output.writeInt64(5, this.eventCount.longValue());
        }
        if (this.frameCount != null) {
            output.writeInt64(6, this.frameCount.longValue());
        }
        if (this.bytesSent != null) {
            output.writeInt64(7, this.bytesSent.longValue());
        }
        if (this.bytesReceived != null) {
            output.writeInt64(8, this.bytesReceived.longValue());
        }
        if (this.queueSize != null) {
            output.writeInt64(9, this.queueSize.longValue());
        }
        if (this.latencyMs != null) {
            output.writeInt64(10, this.latencyMs.longValue());
        }
        if (this.errorCode != null) {
            output.writeInt64(11, this.errorCode.longValue());
        }
        if (this.statusCode != null) {
            output.writeInt64(12, this.statusCode.longValue());
        }
        if (this.userAgent != null) {
            output.writeString(13, this.userAgent);
        }
        if (this.packetLoss != null) {
            output.writeInt64(14, this.packetLoss.longValue());
        }
        if (this.jitter != null) {
            output.writeInt64(15, this.jitter.longValue());
        }
        if (this.bitrate != null) {
            output.writeInt64(16, this.bitrate.longValue());
        }
        if (this.uploadCount != null) {
            output.writeInt64(17, this.uploadCount.longValue());
        }
        if (this.dropCount != null) {
            output.writeInt64(18, this.dropCount.longValue());
        }
        if (this.sampleCount != null) {
            output.writeInt64(19, this.sampleCount.longValue());
        }
        if (this.sequence != null) {
            output.writeInt64(20, this.sequence.longValue());
        }
        if (this.retryCount != null) {
            output.writeInt64(21, this.retryCount.longValue());
        }
        if (this.cacheHits != null) {
            output.writeInt64(22, this.cacheHits.longValue());
        }
        if (this.cacheMisses != null) {
            output.writeInt64(23, this.cacheMisses.longValue());
        }
        if (this.localeTag != null) {
            output.writeString(24, this.localeTag);
        }
        if (this.appBuild != null) {
            output.writeInt64(25, this.appBuild.longValue());
        }
        // colorDepth is written as an int32 whatever its value, while readFrom only accepts 0
        // through 6, so an out-of-range value set directly will not survive a round trip.
        if (this.colorDepth != null) {
            output.writeInt32(26, this.colorDepth.intValue());
        }
        if (this.deviceModel != null) {
            output.writeString(27, this.deviceModel);
        }
        if (this.isForeground != null) {
            output.writeBool(28, this.isForeground.booleanValue());
        }
        if (this.osVersion != null) {
            output.writeString(29, this.osVersion);
        }
        if (this.appVersion != null) {
            output.writeString(30, this.appVersion);
        }
        if (this.memoryUsed != null) {
            output.writeInt64(31, this.memoryUsed.longValue());
        }
        if (this.cpuUsage != null) {
            output.writeInt64(32, this.cpuUsage.longValue());
        }
        if (this.batteryLevel != null) {
            output.writeInt64(33, this.batteryLevel.longValue());
        }
        if (this.networkType != null) {
            output.writeString(34, this.networkType);
        }
        if (this.signalStrength != null) {
            output.writeInt64(35, this.signalStrength.longValue());
        }
        if (this.uptime != null) {
            output.writeInt64(36, this.uptime.longValue());
        }
        if (this.networkQuality != null) {
            output.writeInt64(37, this.networkQuality.longValue());
        }
        if (this.extra != null) {
            output.writeMessage(38, this.extra);
        }
        if (this.diskUsage != null) {
            output.writeInt64(39, this.diskUsage.longValue());
        }
        if (this.renderMs != null) {
            output.writeInt64(40, this.renderMs.longValue());
        }
        if (this.decodeMs != null) {
            output.writeInt64(41, this.decodeMs.longValue());
        }
        if (this.encodeMs != null) {
            output.writeInt64(42, this.encodeMs.longValue());
        }
        // Each non-null element is written as a separate field 43 occurrence and null slots are
        // skipped; computeSerializedSize applies the same skip.
        if (this.entries != null && this.entries.length > 0) {
            for (int i = 0; i < this.entries.length; i++) {
                ItemProto itemProto = this.entries[i];
                if (itemProto != null) {
                    output.writeMessage(43, itemProto);
                }
            }
        }
        if (this.extension != null) {
            output.writeMessage(201, this.extension);
        }
        // Runs last so that whatever the base class writes comes after the known fields.
        super.writeTo(output);
    }

    /**
     * Must check exactly the fields writeTo writes, with the same field numbers and types;
     * otherwise the cached size will not match the bytes written, and a length prefix for this
     * message nested inside another would be wrong. Example: an eventId of "ab" alone adds one tag
     * byte, one length byte and two data bytes, 4 in all.
     */
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.eventId != null) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.eventId);
        }
        if (this.sessionId != null) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.sessionId);
        }
        if (this.startTime != null) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, this.startTime.longValue());
        }
        if (this.durationMs != null) {
            size += CodedOutputByteBufferNano.computeInt64Size(4, this.durationMs.longValue());
        }
        if (this.eventCount != null) {
            size += CodedOutputByteBufferNano.computeInt64Size(5, this.eventCount.longValue());
        }
        if (this.frameCount != null) {
            size += CodedOutputByteBufferNano.computeInt64Size(6, this.frameCount.longValue());
        }
        if (this.bytesSent != null) {
            size += CodedOutputByteBufferNano.computeInt64Size(7, this.bytesSent.longValue());
        }
        if (this.bytesReceived != null) {
            size += CodedOutputByteBufferNano.computeInt64Size(8, this.bytesReceived.longValue());
        }
        if (this.queueSize != null) {
            size += CodedOutputByteBufferNano.computeInt64Size(9, this.queueSize.longValue());
        }
        if (this.latencyMs != null) {
            size += CodedOutputByteBufferNano.computeInt64Size(10, this.latencyMs.longValue());
        }
        if (this.errorCode != null) {
            size += CodedOutputByteBufferNano.computeInt64Size(11, this.errorCode.longValue());
        }
        if (this.statusCode != null) {
            size += CodedOutputByteBufferNano.computeInt64Size(12, this.statusCode.longValue());
        }
        if (this.userAgent != null) {
            size += CodedOutputByteBufferNano.computeStringSize(13, this.userAgent);
        }
        if (this.packetLoss != null) {
            size += CodedOutputByteBufferNano.computeInt64Size(14, this.packetLoss.longValue());
        }
        if (this.jitter != null) {
            size += CodedOutputByteBufferNano.computeInt64Size(15, this.jitter.longValue());
        }
        if (this.bitrate != null) {
            size += CodedOutputByteBufferNano.computeInt64Size(16, this.bitrate.longValue());
        }
        if (this.uploadCount != null) {
            size += CodedOutputByteBufferNano.computeInt64Size(17, this.uploadCount.longValue());
        }
        if (this.dropCount != null) {
            size += CodedOutputByteBufferNano.computeInt64Size(18, this.dropCount.longValue());
        }
        if (this.sampleCount != null) {
            size += CodedOutputByteBufferNano.computeInt64Size(19, this.sampleCount.longValue());
        }
        if (this.sequence != null) {
            size += CodedOutputByteBufferNano.computeInt64Size(20, this.sequence.longValue());
        }
        if (this.retryCount != null) {
            size += CodedOutputByteBufferNano.computeInt64Size(21, this.retryCount.longValue());
        }
        if (this.cacheHits != null) {
            size += CodedOutputByteBufferNano.computeInt64Size(22, this.cacheHits.longValue());
        }
        if (this.cacheMisses != null) {
            size += CodedOutputByteBufferNano.computeInt64Size(23, this.cacheMisses.longValue());
        }
        if (this.localeTag != null) {
            size += CodedOutputByteBufferNano.computeStringSize(24, this.localeTag);
        }
        if (this.appBuild != null) {
            size += CodedOutputByteBufferNano.computeInt64Size(25, this.appBuild.longValue());
        }
        if (this.colorDepth != null) {
            size += CodedOutputByteBufferNano.computeInt32Size(26, this.colorDepth.intValue());
        }
        if (this.deviceModel != null) {
            size += CodedOutputByteBufferNano.computeStringSize(27, this.deviceModel);
        }
        if (this.isForeground != null) {
            size += CodedOutputByteBufferNano.computeBoolSize(28, this.isForeground.booleanValue());
        }
        if (this.osVersion != null) {
            size += CodedOutputByteBufferNano.computeStringSize(29, this.osVersion);
        }
        if (this.appVersion != null) {
            size += CodedOutputByteBufferNano.computeStringSize(30, this.appVersion);
        }
        if (this.memoryUsed != null) {
            size += CodedOutputByteBufferNano.computeInt64Size(31, this.memoryUsed.longValue());
        }
        if (this.cpuUsage != null) {
            size += CodedOutputByteBufferNano.computeInt64Size(32, this.cpuUsage.longValue());
        }
        if (this.batteryLevel != null) {
            size += CodedOutputByteBufferNano.computeInt64Size(33, this.batteryLevel.longValue());
        }
        if (this.networkType != null) {
            size += CodedOutputByteBufferNano.computeStringSize(34, this.networkType);
        }
        if (this.signalStrength != null) {
            size += CodedOutputByteBufferNano.computeInt64Size(35, this.signalStrength.longValue());
        }
        if (this.uptime != null) {
            size += CodedOutputByteBufferNano.computeInt64Size(36, this.uptime.longValue());
        }
        if (this.networkQuality != null) {
            size += CodedOutputByteBufferNano.computeInt64Size(37, this.networkQuality.longValue());
        }
        if (this.extra != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(38, this.extra);
        }
        if (this.diskUsage != null) {
            size += CodedOutputByteBufferNano.computeInt64Size(39, this.diskUsage.longValue());
        }
        if (this.renderMs != null) {
            size += CodedOutputByteBufferNano.computeInt64Size(40, this.renderMs.longValue());
        }
        if (this.decodeMs != null) {
            size += CodedOutputByteBufferNano.computeInt64Size(41, this.decodeMs.longValue());
        }
        if (this.encodeMs != null) {
            size += CodedOutputByteBufferNano.computeInt64Size(42, this.encodeMs.longValue());
        }
        if (this.entries != null && this.entries.length > 0) {
            for (int i = 0; i < this.entries.length; i++) {
                ItemProto itemProto = this.entries[i];
                if (itemProto != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(43, itemProto);
                }
            }
        }
        // The last field is added on return; the result is the same as adding it and falling
        // through.
        if (this.extension != null) {
            return size + CodedOutputByteBufferNano.computeMessageSize(201, this.extension);
        }
        return size;
    }
}
