// Stand-in for net.minecraft.network.syncher.SynchedEntityData (Minecraft): not the real code.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.world.entity.Entity;

public class SynchedEntityData {
    /** The number of ids each entity class has used, counting its superclasses'. */
    private static final Map<Class<? extends Entity>, Integer> ENTITY_ID_POOL = new HashMap<>();

    private final Entity entity;
    private final Map<Integer, Object> values = new TreeMap<>();

    public SynchedEntityData(Entity entity) {
        this.entity = entity;
    }

    /** defineId: ids per class in declaration order, continuing from the nearest superclass's count */
    public static synchronized <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> clazz, EntityDataSerializer<T> serializer) {
        int id;
        if (ENTITY_ID_POOL.containsKey(clazz)) {
            id = ENTITY_ID_POOL.get(clazz) + 1;
        } else {
            id = 0;
            for (Class<?> type = clazz.getSuperclass(); type != null; type = type.getSuperclass()) {
                Integer used = ENTITY_ID_POOL.get(type);
                if (used != null) {
                    id = used + 1;
                    break;
                }
            }
        }
        if (id > 254) {
            throw new IllegalArgumentException("Data value id is too big with " + id + "! (Max is 254)");
        }
        ENTITY_ID_POOL.put(clazz, id);
        return new EntityDataAccessor<>(id, serializer);
    }

    /** define */
    public <T> void m_135372_(EntityDataAccessor<T> accessor, T value) {
        int id = accessor.m_135015_();
        if (values.containsKey(id)) {
            throw new IllegalArgumentException("Duplicate id value for " + id + "!");
        }
        values.put(id, value);
    }

    /** get */
    @SuppressWarnings("unchecked")
    public <T> T m_135370_(EntityDataAccessor<T> accessor) {
        int id = accessor.m_135015_();
        if (!values.containsKey(id)) {
            throw new IllegalStateException("Unknown synched data id " + id + " for " + entity);
        }
        return (T) values.get(id);
    }

    /** set */
    public <T> void m_135381_(EntityDataAccessor<T> accessor, T value) {
        T old = m_135370_(accessor);
        if (!java.util.Objects.equals(old, value)) {
            values.put(accessor.m_135015_(), accessor.m_135016_().m_7020_(value));
        }
    }

    /** The values by id (a copy), for mirroring an entity on a client. */
    public Map<Integer, Object> values() {
        return new TreeMap<>(values);
    }

    /** Puts mirrored values (by id) into this entity's defined data. */
    public void assignValues(Map<Integer, Object> mirrored) {
        for (Map.Entry<Integer, Object> entry : mirrored.entrySet()) {
            if (values.containsKey(entry.getKey())) {
                values.put(entry.getKey(), entry.getValue());
            }
        }
    }
}
