/*
 * Holds the data of one stone item, unchanged after construction. The four values are fixed in the
 * constructor and only read back by the getters, so changing a stone means building a new
 * StoneData.
 */
package dev.norsadex.elementalstones.data;

import dev.norsadex.elementalstones.model.StonePhase;
import dev.norsadex.elementalstones.model.StoneType;

import java.util.UUID;

/**
 * The data a stone item carries in its PersistentDataContainer (see util.PdcUtil).
 */
public final class StoneData {

    private final UUID stoneUuid;
    private final StoneType type;
    private final StonePhase phase;
    /**
     * The schema version stored with the stone's data.
     */
    private final int schemaVersion;

    public StoneData(UUID stoneUuid, StoneType type, StonePhase phase, int schemaVersion) {
        this.stoneUuid = stoneUuid;
        this.type = type;
        this.phase = phase;
        this.schemaVersion = schemaVersion;
    }

    public UUID getStoneUuid()     { return stoneUuid;     }
    public StoneType getType()     { return type;          }
    public StonePhase getPhase()   { return phase;         }
    public int getSchemaVersion()  { return schemaVersion; }
}
