package unnamed;

import com.google.android.gms.internal.zzsm;
import com.google.android.gms.internal.zzsn;
import com.google.android.gms.internal.zzsu;
import com.google.android.gms.internal.zzsx;

/**
 * Message with fields 1 to 43 plus field 201. Every boxed field uses null for unset, and entries
 * is the only repeated field.
 */
public final class ProtoEvent extends zzsu {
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
    public ItemProto[] entries;
    public ExtensionProto extension;

    public ProtoEvent() {
        clear();
    }

    /**
     * Every field is reset to null except entries, which gets ItemProto.emptyArray(). Later entry
     * reads append to that value.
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
        this.entries = ItemProto.emptyArray();
        this.retryCount = null;
        this.localeTag = null;
        this.colorDepth = null;
        this.isForeground = null;
        this.appVersion = null;
        this.appBuild = null;
        this.extension = null;
        this.zzbuu = -1;
        return this;
    }

    /**
     * Reads until tag 0 or an unhandled tag. Each case is the field number times 8, plus 0 for
     * numeric and boolean values or 2 for strings and nested messages. Cases follow field numbers,
     * not declaration order: startTime, field 3, is case 24, and retryCount, field 21, is case
     * 168.
     */
    public ProtoEvent readFrom(zzsm input) {
        while (true) {
            int tag = input.zzIX();
            switch (tag) {
                // Fields not seen keep their current values. Reading into an object that was not
                // cleared therefore mixes old and new data.
                case 0:
                    return this;
                case 10:
                    this.eventId = input.readString();
                    break;
                case 18:
                    this.sessionId = input.readString();
                    break;
                case 24:
                    // Values are stored boxed, so a read 0 stays distinct from an absent field.
                    this.startTime = Long.valueOf(input.zzJa());
                    break;
                case 32:
                    this.durationMs = Long.valueOf(input.zzJa());
                    break;
                case 40:
                    this.eventCount = Long.valueOf(input.zzJa());
                    break;
                case 48:
                    this.frameCount = Long.valueOf(input.zzJa());
                    break;
                case 56:
                    this.bytesSent = Long.valueOf(input.zzJa());
                    break;
                case 64:
                    this.bytesReceived = Long.valueOf(input.zzJa());
                    break;
                case 72:
                    this.queueSize = Long.valueOf(input.zzJa());
                    break;
                case 80:
                    this.latencyMs = Long.valueOf(input.zzJa());
                    break;
                case 88:
                    this.errorCode = Long.valueOf(input.zzJa());
                    break;
                case 96:
                    this.statusCode = Long.valueOf(input.zzJa());
                    break;
                // userAgent is field 13: 13 * 8 + 2 = 106.
                case 106:
                    this.userAgent = input.readString();
                    break;
                case 112:
                    this.packetLoss = Long.valueOf(input.zzJa());
                    break;
                case 120:
                    this.jitter = Long.valueOf(input.zzJa());
                    break;
                case 128:
                    this.bitrate = Long.valueOf(input.zzJa());
                    break;
                case 136:
                    this.uploadCount = Long.valueOf(input.zzJa());
                    break;
                case 144:
                    this.dropCount = Long.valueOf(input.zzJa());
                    break;
                case 152:
                    this.sampleCount = Long.valueOf(input.zzJa());
                    break;
                case 160:
                    this.sequence = Long.valueOf(input.zzJa());
                    break;
                // retryCount is field 21: 21 * 8 = 168, so it sits here between fields 20 and 22.
                case 168:
                    this.retryCount = Long.valueOf(input.zzJa());
                    break;
                case 176:
                    this.cacheHits = Long.valueOf(input.zzJa());
                    break;
                case 184:
                    this.cacheMisses = Long.valueOf(input.zzJa());
                    break;
                // localeTag is field 24: 24 * 8 + 2 = 194.
                case 194:
                    this.localeTag = input.readString();
                    break;
                case 200:
                    this.appBuild = Long.valueOf(input.zzJa());
                    break;
                // colorDepth is field 26: 26 * 8 = 208.
                case 208:
                    int value = input.zzJb();
                    // Only 0 to 6 are stored. Any other value is read but dropped, leaving
                    // colorDepth as it was.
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
                // isForeground is field 28: 28 * 8 = 224.
                case 224:
                    this.isForeground = input.zzJc();
                    break;
                case 234:
                    this.osVersion = input.readString();
                    break;
                case 242:
                    this.appVersion = input.readString();
                    break;
                case 248:
                    this.memoryUsed = Long.valueOf(input.zzJa());
                    break;
                case 256:
                    this.cpuUsage = Long.valueOf(input.zzJa());
                    break;
                case 264:
                    this.batteryLevel = Long.valueOf(input.zzJa());
                    break;
                case 274:
                    this.networkType = input.readString();
                    break;
                case 280:
                    this.signalStrength = Long.valueOf(input.zzJa());
                    break;
                case 288:
                    this.uptime = Long.valueOf(input.zzJa());
                    break;
                case 296:
                    this.networkQuality = Long.valueOf(input.zzJa());
                    break;
                // extra is field 38: 38 * 8 + 2 = 306. An existing instance is reused rather than
                // replaced, so repeated occurrences are read into the same object.
                case 306:
                    if (this.extra == null) {
                        this.extra = new ExtraProto();
                    }
                    input.zza(this.extra);
                    break;
                case 312:
                    this.diskUsage = Long.valueOf(input.zzJa());
                    break;
                case 320:
                    this.renderMs = Long.valueOf(input.zzJa());
                    break;
                case 328:
                    this.decodeMs = Long.valueOf(input.zzJa());
                    break;
                case 336:
                    this.encodeMs = Long.valueOf(input.zzJa());
                    break;
                // entries is field 43: 43 * 8 + 2 = 346. New items go after any existing ones, so
                // repeated runs of this field accumulate.
                case 346:
                    int arrayLength = zzsx.zzc(input, 346);
                    // Length is the old count plus arrayLength. With 2 existing items and
                    // arrayLength 3, the array holds 5 and slots 2 to 4 are filled here.
                    ItemProto[] newEntries = new ItemProto[(this.entries == null ? 0 : this.entries.length) + arrayLength];
                    if (this.entries != null) {
                        System.arraycopy(this.entries, 0, newEntries, 0, this.entries.length);
                    }
                    // Every item but the last is followed by zzIX, the same call the outer loop
                    // uses to obtain a tag. The last item's following tag is left for the outer
                    // loop.
                    for (int i = this.entries == null ? 0 : this.entries.length; i < newEntries.length - 1; i++) {
                        newEntries[i] = new ItemProto();
                        input.zza(newEntries[i]);
                        input.zzIX();
                    }
                    newEntries[newEntries.length - 1] = new ItemProto();
                    input.zza(newEntries[newEntries.length - 1]);
                    this.entries = newEntries;
                    break;
                // extension is field 201: 201 * 8 + 2 = 1610.
                case 1610:
                    if (this.extension == null) {
                        this.extension = new ExtensionProto();
                    }
                    input.zza(this.extension);
                    break;
                default:
                    // When zzsx.zzb returns false, reading stops and the fields read so far are
                    // kept.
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
        if (this.eventId != null) {
            output.zzn(1, this.eventId);
        }
        if (this.sessionId != null) {
            output.zzn(2, this.sessionId);
        }
        if (this.startTime != null) {
            output.zzb(3, this.startTime.longValue());
        }
        if (this.durationMs != null) {
            output.zzb(4, this.durationMs.longValue());
        }
        if (this.eventCount != null) {
            output.zzb(5, this.eventCount.longValue());
        }
        if (this.frameCount != null) {
            output.zzb(6, this.frameCount.longValue());
        }
        if (this.bytesSent != null) {
            output.zzb(7, this.bytesSent.longValue());
        }
        if (this.bytesReceived != null) {
            output.zzb(8, this.bytesReceived.longValue());
        }
        if (this.queueSize != null) {
            output.zzb(9, this.queueSize.longValue());
        }
        if (this.latencyMs != null) {
            output.zzb(10, this.latencyMs.longValue());
        }
        if (this.errorCode != null) {
            output.zzb(11, this.errorCode.longValue());
        }
        if (this.statusCode != null) {
            output.zzb(12, this.statusCode.longValue());
        }
        if (this.userAgent != null) {
            output.zzn(13, this.userAgent);
        }
        if (this.packetLoss != null) {
            output.zzb(14, this.packetLoss.longValue());
        }
        if (this.jitter != null) {
            output.zzb(15, this.jitter.longValue());
        }
        if (this.bitrate != null) {
            output.zzb(16, this.bitrate.longValue());
        }
        if (this.uploadCount != null) {
            output.zzb(17, this.uploadCount.longValue());
        }
        if (this.dropCount != null) {
            output.zzb(18, this.dropCount.longValue());
        }
        if (this.sampleCount != null) {
            output.zzb(19, this.sampleCount.longValue());
        }
        if (this.sequence != null) {
            output.zzb(20, this.sequence.longValue());
        }
        if (this.retryCount != null) {
            output.zzb(21, this.retryCount.longValue());
        }
        if (this.cacheHits != null) {
            output.zzb(22, this.cacheHits.longValue());
        }
        if (this.cacheMisses != null) {
            output.zzb(23, this.cacheMisses.longValue());
        }
        if (this.localeTag != null) {
            output.zzn(24, this.localeTag);
        }
        if (this.appBuild != null) {
            output.zzb(25, this.appBuild.longValue());
        }
        if (this.colorDepth != null) {
            output.zzA(26, this.colorDepth.intValue());
        }
        if (this.deviceModel != null) {
            output.zzn(27, this.deviceModel);
        }
        if (this.isForeground != null) {
            output.zze(28, this.isForeground.booleanValue());
        }
        if (this.osVersion != null) {
            output.zzn(29, this.osVersion);
        }
        if (this.appVersion != null) {
            output.zzn(30, this.appVersion);
        }
        if (this.memoryUsed != null) {
            output.zzb(31, this.memoryUsed.longValue());
        }
        if (this.cpuUsage != null) {
            output.zzb(32, this.cpuUsage.longValue());
        }
        if (this.batteryLevel != null) {
            output.zzb(33, this.batteryLevel.longValue());
        }
        if (this.networkType != null) {
            output.zzn(34, this.networkType);
        }
        if (this.signalStrength != null) {
            output.zzb(35, this.signalStrength.longValue());
        }
        if (this.uptime != null) {
            output.zzb(36, this.uptime.longValue());
        }
        if (this.networkQuality != null) {
            output.zzb(37, this.networkQuality.longValue());
        }
        if (this.extra != null) {
            output.zza(38, this.extra);
        }
        if (this.diskUsage != null) {
            output.zzb(39, this.diskUsage.longValue());
        }
        if (this.renderMs != null) {
            output.zzb(40, this.renderMs.longValue());
        }
        if (this.decodeMs != null) {
            output.zzb(41, this.decodeMs.longValue());
        }
        if (this.encodeMs != null) {
            output.zzb(42, this.encodeMs.longValue());
        }
        // Null slots inside entries are skipped, so fewer items than entries.length may be
        // written.
        if (this.entries != null && this.entries.length > 0) {
            for (int i = 0; i < this.entries.length; i++) {
                ItemProto itemProto = this.entries[i];
                if (itemProto != null) {
                    output.zza(43, itemProto);
                }
            }
        }
        if (this.extension != null) {
            output.zza(201, this.extension);
        }
        // Superclass output comes after all own fields.
        super.writeTo(output);
    }

    @Override
    protected int zzz() {
        int size = super.zzz();
        if (this.eventId != null) {
            size += zzsn.zzo(1, this.eventId);
        }
        if (this.sessionId != null) {
            size += zzsn.zzo(2, this.sessionId);
        }
        if (this.startTime != null) {
            size += zzsn.zzd(3, this.startTime.longValue());
        }
        if (this.durationMs != null) {
            size += zzsn.zzd(4, this.durationMs.longValue());
        }
        if (this.eventCount != null) {
            size += zzsn.zzd(5, this.eventCount.longValue());
        }
        if (this.frameCount != null) {
            size += zzsn.zzd(6, this.frameCount.longValue());
        }
        if (this.bytesSent != null) {
            size += zzsn.zzd(7, this.bytesSent.longValue());
        }
        if (this.bytesReceived != null) {
            size += zzsn.zzd(8, this.bytesReceived.longValue());
        }
        if (this.queueSize != null) {
            size += zzsn.zzd(9, this.queueSize.longValue());
        }
        if (this.latencyMs != null) {
            size += zzsn.zzd(10, this.latencyMs.longValue());
        }
        if (this.errorCode != null) {
            size += zzsn.zzd(11, this.errorCode.longValue());
        }
        if (this.statusCode != null) {
            size += zzsn.zzd(12, this.statusCode.longValue());
        }
        if (this.userAgent != null) {
            size += zzsn.zzo(13, this.userAgent);
        }
        if (this.packetLoss != null) {
            size += zzsn.zzd(14, this.packetLoss.longValue());
        }
        if (this.jitter != null) {
            size += zzsn.zzd(15, this.jitter.longValue());
        }
        if (this.bitrate != null) {
            size += zzsn.zzd(16, this.bitrate.longValue());
        }
        if (this.uploadCount != null) {
            size += zzsn.zzd(17, this.uploadCount.longValue());
        }
        if (this.dropCount != null) {
            size += zzsn.zzd(18, this.dropCount.longValue());
        }
        if (this.sampleCount != null) {
            size += zzsn.zzd(19, this.sampleCount.longValue());
        }
        if (this.sequence != null) {
            size += zzsn.zzd(20, this.sequence.longValue());
        }
        if (this.retryCount != null) {
            size += zzsn.zzd(21, this.retryCount.longValue());
        }
        if (this.cacheHits != null) {
            size += zzsn.zzd(22, this.cacheHits.longValue());
        }
        if (this.cacheMisses != null) {
            size += zzsn.zzd(23, this.cacheMisses.longValue());
        }
        if (this.localeTag != null) {
            size += zzsn.zzo(24, this.localeTag);
        }
        if (this.appBuild != null) {
            size += zzsn.zzd(25, this.appBuild.longValue());
        }
        if (this.colorDepth != null) {
            size += zzsn.zzC(26, this.colorDepth.intValue());
        }
        if (this.deviceModel != null) {
            size += zzsn.zzo(27, this.deviceModel);
        }
        if (this.isForeground != null) {
            size += zzsn.zzf(28, this.isForeground.booleanValue());
        }
        if (this.osVersion != null) {
            size += zzsn.zzo(29, this.osVersion);
        }
        if (this.appVersion != null) {
            size += zzsn.zzo(30, this.appVersion);
        }
        if (this.memoryUsed != null) {
            size += zzsn.zzd(31, this.memoryUsed.longValue());
        }
        if (this.cpuUsage != null) {
            size += zzsn.zzd(32, this.cpuUsage.longValue());
        }
        if (this.batteryLevel != null) {
            size += zzsn.zzd(33, this.batteryLevel.longValue());
        }
        if (this.networkType != null) {
            size += zzsn.zzo(34, this.networkType);
        }
        if (this.signalStrength != null) {
            size += zzsn.zzd(35, this.signalStrength.longValue());
        }
        if (this.uptime != null) {
            size += zzsn.zzd(36, this.uptime.longValue());
        }
        if (this.networkQuality != null) {
            size += zzsn.zzd(37, this.networkQuality.longValue());
        }
        if (this.extra != null) {
            size += zzsn.zzc(38, this.extra);
        }
        if (this.diskUsage != null) {
            size += zzsn.zzd(39, this.diskUsage.longValue());
        }
        if (this.renderMs != null) {
            size += zzsn.zzd(40, this.renderMs.longValue());
        }
        if (this.decodeMs != null) {
            size += zzsn.zzd(41, this.decodeMs.longValue());
        }
        if (this.encodeMs != null) {
            size += zzsn.zzd(42, this.encodeMs.longValue());
        }
        // Uses the same null-slot skipping as writeTo, so each written item is counted once.
        if (this.entries != null && this.entries.length > 0) {
            for (int i = 0; i < this.entries.length; i++) {
                ItemProto itemProto = this.entries[i];
                if (itemProto != null) {
                    size += zzsn.zzc(43, itemProto);
                }
            }
        }
        // Field 201 is counted last, matching its place in writeTo.
        if (this.extension != null) {
            return size + zzsn.zzc(201, this.extension);
        }
        return size;
    }
}
