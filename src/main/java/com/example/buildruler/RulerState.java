/*
 * Holds the client's ruler data: the two corner points of the active selection, its label, color
 * and dimension, the overlay flag, and the list of saved markers. A marker is never changed in
 * place; enabling or hiding one puts a new instance from withEnabled at the same index. The
 * delete, set and toggle lookups match an id or label ignoring case and act on the first match in
 * insertion order. The label and color setters normalize their input before storing it.
 */
package com.example.buildruler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;

public final class RulerState {
    private BlockPos pointA;
    private BlockPos pointB;
    private String activeDimension = "minecraft:overworld";
    private String activeLabel = DEFAULT_LABEL;
    private String activeColor = DEFAULT_COLOR;
    private boolean overlayEnabled = true;
    private final List<RulerMarker> markers = new ArrayList<>();

    public static final String DEFAULT_LABEL = "Unnamed Area";
    public static final String DEFAULT_COLOR = "yellow";

    public BlockPos getPointA() {
        return pointA;
    }

    public BlockPos getPointB() {
        return pointB;
    }

    public boolean hasPointA() {
        return pointA != null;
    }

    public boolean hasPointB() {
        return pointB != null;
    }

    public boolean hasBothPoints() {
        return pointA != null && pointB != null;
    }

    public boolean hasAnyPoint() {
        return pointA != null || pointB != null;
    }

    public boolean isOverlayEnabled() {
        return overlayEnabled;
    }

    public String getActiveDimension() {
        return activeDimension;
    }

    public String getActiveLabel() {
        return activeLabel;
    }

    public String getActiveColor() {
        return activeColor;
    }

    public RulerColorPreset getActiveColorPreset() {
        // An unknown color id resolves to YELLOW.
        return RulerColorPreset.byId(activeColor).orElse(RulerColorPreset.YELLOW);
    }

    public List<RulerMarker> getMarkers() {
        // A read-only view of the live list, so it shows later additions and removals.
        return Collections.unmodifiableList(markers);
    }

    public List<RulerMarker> getMarkersForDimension(String dimension) {
        // Dimensions must match exactly. The result is a new unmodifiable list that later changes
        // to markers do not affect.
        return markers.stream().filter(marker -> marker.dimension().equals(dimension)).toList();
    }

    public List<RulerMarker> getEnabledMarkersForDimension(String dimension) {
        return markers.stream()
                .filter(marker -> marker.dimension().equals(dimension))
                .filter(RulerMarker::isEnabled)
                .toList();
    }

    public void toggleOverlay() {
        overlayEnabled = !overlayEnabled;
    }

    public void setOverlayEnabled(boolean overlayEnabled) {
        this.overlayEnabled = overlayEnabled;
    }

    public void setActiveDimension(String activeDimension) {
        this.activeDimension = activeDimension;
    }

    public void setActiveLabel(String activeLabel) {
        // A null label throws here. Blank input becomes DEFAULT_LABEL; any other input is stored
        // with surrounding whitespace removed.
        String trimmed = activeLabel.trim();
        this.activeLabel = trimmed.isEmpty() ? DEFAULT_LABEL : trimmed;
    }

    public void setActiveColor(String activeColor) {
        // The preset's own id is stored, so an unknown input is saved as yellow's id.
        this.activeColor = RulerColorPreset.byId(activeColor).orElse(RulerColorPreset.YELLOW).id();
    }

    public void setPointA(BlockPos pointA) {
        this.pointA = pointA;
    }

    public void setPointB(BlockPos pointB) {
        this.pointB = pointB;
    }

    public SelectionResult selectNext(BlockPos pos) {
        // Only a state with A set and B empty completes the span. Clicking with nothing set, with
        // both points set, or with only B set (possible after setPointB) starts a new span.
        if (pointA != null && pointB == null) {
            pointB = pos;
            return new SelectionResult("Point B set to " + RulerMath.formatBlockPos(pos) + ".");
        }

        // A new span resets label and color to the defaults, so the previous span's metadata is
        // not carried over.
        resetActiveMetadata();
        pointA = pos;
        pointB = null;
        return new SelectionResult("Point A set to " + RulerMath.formatBlockPos(pos) + ".");
    }

    public void clear() {
        pointA = null;
        pointB = null;
    }

    public void resetActiveMetadata() {
        activeLabel = DEFAULT_LABEL;
        activeColor = DEFAULT_COLOR;
    }

    public RulerMarker saveCurrentSelection(String label, String dimension) {
        if (!hasBothPoints()) {
            throw new IllegalStateException("Both ruler points must be set before saving.");
        }

        setActiveLabel(label);
        setActiveDimension(dimension);
        // The marker takes the normalized label and the current active color. Duplicate labels are
        // allowed, and a later lookup by that label reaches only the earliest one.
        RulerMarker marker = RulerMarker.create(activeLabel, activeColor, dimension, pointA, pointB);
        markers.add(marker);
        return marker;
    }

    public Optional<RulerMarker> deleteMarker(String labelOrId) {
        // Id and label are both compared ignoring case; only the first matching marker is removed.
        String needle = labelOrId.trim();
        for (int i = 0; i < markers.size(); i++) {
            RulerMarker marker = markers.get(i);
            if (marker.id().equalsIgnoreCase(needle) || marker.label().equalsIgnoreCase(needle)) {
                return Optional.of(markers.remove(i));
            }
        }
        return Optional.empty();
    }

    public Optional<RulerMarker> setMarkerEnabled(String labelOrId, boolean enabled) {
        String needle = labelOrId.trim();
        for (int i = 0; i < markers.size(); i++) {
            RulerMarker marker = markers.get(i);
            if (marker.id().equalsIgnoreCase(needle) || marker.label().equalsIgnoreCase(needle)) {
                // The new record goes back at the same index, so list order and the marker's place
                // in the menu stay the same.
                RulerMarker updated = marker.withEnabled(enabled);
                markers.set(i, updated);
                return Optional.of(updated);
            }
        }
        return Optional.empty();
    }

    public Optional<RulerMarker> toggleMarkerEnabled(String labelOrId) {
        String needle = labelOrId.trim();
        for (int i = 0; i < markers.size(); i++) {
            RulerMarker marker = markers.get(i);
            if (marker.id().equalsIgnoreCase(needle) || marker.label().equalsIgnoreCase(needle)) {
                // The enabled flag flips on the first match only, and the new record keeps the
                // same index.
                RulerMarker updated = marker.withEnabled(!marker.isEnabled());
                markers.set(i, updated);
                return Optional.of(updated);
            }
        }
        return Optional.empty();
    }

    public void clearMarkers() {
        markers.clear();
    }

    public void replaceMarkers(List<RulerMarker> loadedMarkers) {
        // The given elements are copied into the owned list, so the caller's list is not kept.
        markers.clear();
        markers.addAll(loadedMarkers);
    }

    public record SelectionResult(String message) {}
}
