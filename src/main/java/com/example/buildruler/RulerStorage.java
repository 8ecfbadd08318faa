/*
 * Persists a RulerState as pretty-printed JSON in blockspan.json in the Fabric config directory,
 * using Gson. save rewrites the whole file from a SaveData snapshot. load reads it back and
 * applies each field through RulerState's setters, so loaded values are normalized the same way.
 * I/O and parse failures are logged as warnings rather than thrown.
 */
package com.example.buildruler;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.core.BlockPos;

public final class RulerStorage {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path SAVE_PATH = FabricLoader.getInstance().getConfigDir().resolve("blockspan.json");

    private RulerStorage() {
    }

    public static void load(RulerState state) {
        // With no file, the state keeps whatever values it already holds.
        if (!Files.exists(SAVE_PATH)) {
            return;
        }

        try (Reader reader = Files.newBufferedReader(SAVE_PATH)) {
            SaveData data = GSON.fromJson(reader, SaveData.class);
            // Gson returns null for an empty file.
            if (data == null) {
                return;
            }

            // Fields missing from the JSON keep SaveData's initial values, because Gson builds the
            // object with its no-arg constructor; explicit null or blank strings fall back through
            // defaultString.
            state.setOverlayEnabled(data.overlayEnabled);
            state.setActiveDimension(defaultString(data.activeDimension, "minecraft:overworld"));
            state.setActiveLabel(defaultString(data.activeLabel, RulerState.DEFAULT_LABEL));
            state.setActiveColor(defaultString(data.activeColor, RulerColorPreset.YELLOW.id()));

            // A missing point leaves the state's current point as it is; it does not clear it.
            if (data.pointA != null) {
                state.setPointA(data.pointA.toBlockPos());
            }
            if (data.pointB != null) {
                state.setPointB(data.pointB.toBlockPos());
            }

            // Markers missing an id, label, color or dimension are dropped before normalized is
            // called.
            List<RulerMarker> markers = data.markers == null
                    ? List.of()
                    : data.markers.stream()
                    .filter(RulerStorage::isValidMarker)
                    .map(RulerMarker::normalized)
                    .toList();
            state.replaceMarkers(markers);
        } catch (IOException | RuntimeException exception) {
            BuildRulerMod.LOGGER.warn("Could not load Blockspan client save file", exception);
        }
    }

    public static void save(RulerState state) {
        try {
            // The config directory is created if needed; the writer then truncates the file and
            // rewrites it.
            Files.createDirectories(SAVE_PATH.getParent());
            try (Writer writer = Files.newBufferedWriter(SAVE_PATH)) {
                GSON.toJson(SaveData.fromState(state), writer);
            }
        } catch (IOException | RuntimeException exception) {
            BuildRulerMod.LOGGER.warn("Could not save Blockspan client save file", exception);
        }
    }

    private static boolean isValidMarker(RulerMarker marker) {
        return marker != null
                && marker.id() != null
                && marker.label() != null
                && marker.color() != null
                && marker.dimension() != null;
    }

    private static String defaultString(String value, String fallback) {
        return value == null || value.isBlank() ? fallback : value;
    }

    /**
     * Mirrors the persisted fields; its initial values act as defaults when loading.
     */
    private static final class SaveData {
        boolean overlayEnabled = true;
        String activeDimension = "minecraft:overworld";
        String activeLabel = RulerState.DEFAULT_LABEL;
        String activeColor = RulerState.DEFAULT_COLOR;
        SavedPos pointA;
        SavedPos pointB;
        List<RulerMarker> markers = new ArrayList<>();

        static SaveData fromState(RulerState state) {
            SaveData data = new SaveData();
            data.overlayEnabled = state.isOverlayEnabled();
            data.activeDimension = state.getActiveDimension();
            data.activeLabel = state.getActiveLabel();
            data.activeColor = state.getActiveColor();
            data.pointA = state.getPointA() == null ? null : SavedPos.fromBlockPos(state.getPointA());
            data.pointB = state.getPointB() == null ? null : SavedPos.fromBlockPos(state.getPointB());
            // The list is copied, so the snapshot does not change with later marker changes.
            data.markers = new ArrayList<>(state.getMarkers());
            return data;
        }
    }

    /**
     * Positions are stored in the JSON as three plain ints, x, y and z.
     */
    private record SavedPos(int x, int y, int z) {
        static SavedPos fromBlockPos(BlockPos pos) {
            return new SavedPos(pos.getX(), pos.getY(), pos.getZ());
        }

        BlockPos toBlockPos() {
            return new BlockPos(x, y, z);
        }
    }
}
