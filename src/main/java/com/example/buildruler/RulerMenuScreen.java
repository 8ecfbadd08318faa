/*
 * Builds the block ruler's in-game menu: a label field, color preset buttons, save, overlay and
 * clear actions for the active span, and a scrollable list of saved areas for the player's current
 * dimension. The action buttons change the shared BuildRulerClient.STATE, write it out through
 * RulerStorage, and call rebuildWidgets. rebuildWidgets re-runs init, so button labels, the "* "
 * color marker and the list all match the new state. init also records the y positions that
 * extractRenderState uses for its captions. Scrolling changes only savedScroll and rebuilds,
 * because the list rows are real buttons rather than drawn text.
 */
package com.example.buildruler;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public final class RulerMenuScreen extends Screen {
    private static final int PANEL_COLOR = 0xCC101010;
    private static final int BORDER_COLOR = 0x80404040;
    private static final int TEXT_COLOR = 0xFFEDEDED;
    private static final int MUTED_TEXT_COLOR = 0xFFBDBDBD;
    private static final int WARNING_COLOR = 0xFFFFC857;
    /**
     * Vertical step between stacked button rows: a 20px button plus a 2px gap.
     */
    private static final int ROW_HEIGHT = 22;
    private static final int MIN_PANEL_WIDTH = 260;
    private static final int MAX_PANEL_WIDTH = 430;
    private static final int MIN_PANEL_HEIGHT = 220;
    private static final int MAX_PANEL_HEIGHT = 380;

    private EditBox labelField;
    /**
     * These layout positions are computed in init and read by extractRenderState, the scrollbar
     * and isMouseOverSavedList, so they keep their old values until init runs again.
     */
    private int panelX;
    private int panelY;
    private int panelWidth;
    private int panelHeight;
    private int margin;
    private int labelTextY;
    private int colorTextY;
    private int activeTextY;
    private int savedHeaderY;
    private int savedRowsY;
    private int savedRowsHeight;
    private int savedVisibleRows;
    /**
     * Index of the first saved marker shown. init never resets it, so it survives rebuildWidgets,
     * and each rebuild clamps it into 0..maxScroll().
     */
    private int savedScroll;
    /**
     * Number of markers for the current dimension at the last rebuild; maxScroll() and the
     * scrollbar both depend on it.
     */
    private int savedMarkerCount;

    public RulerMenuScreen() {
        super(Component.literal("Blockspan"));
    }

    @Override
    protected void init() {
        // The panel is the screen minus 8px on each side, capped at 430, with a floor of 260 that
        // drops to width − 8 on tiny screens: a width of 1000 gives 430, 300 gives 284, and 200
        // gives clamp(184, 192, 430) = 192.
        panelWidth = clamp(this.width - 16, Math.min(MIN_PANEL_WIDTH, this.width - 8), MAX_PANEL_WIDTH);
        panelHeight = clamp(this.height - 16, Math.min(MIN_PANEL_HEIGHT, this.height - 8), MAX_PANEL_HEIGHT);
        panelX = (this.width - panelWidth) / 2;
        panelY = (this.height - panelHeight) / 2;
        margin = panelWidth < 300 ? 8 : 14;

        int x = panelX + margin;
        int y = panelY + 30;
        int width = panelWidth - margin * 2;

        // Each caption sits 10px above the widget it names and is drawn later in
        // extractRenderState from this saved y.
        labelTextY = y - 10;
        labelField = this.addRenderableWidget(new EditBox(this.font, x, y, width, 20, Component.literal("Label")));
        labelField.setMaxLength(48);
        // The field is refilled from state on every rebuild. setActiveLabel trims the text and
        // replaces a blank one with the default, so after the next button press a label of only
        // spaces shows "Unnamed Area".
        labelField.setValue(BuildRulerClient.STATE.getActiveLabel());
        // Each keystroke updates the state but does not persist it; the label reaches disk only at
        // the next save, from onClose or any action button.
        labelField.setResponder(value -> BuildRulerClient.STATE.setActiveLabel(value));
        y += 34;

        colorTextY = y - 10;
        // Example: a 430px panel with 14px margins leaves 402px, giving three columns of (402 − 8)
        // / 3 = 131px each; below 330px the grid uses two columns.
        int colorColumns = width >= 330 ? 3 : 2;
        int colorWidth = (width - (colorColumns - 1) * 4) / colorColumns;
        for (int i = 0; i < RulerColorPreset.values().length; i++) {
            RulerColorPreset color = RulerColorPreset.values()[i];
            int buttonX = x + (i % colorColumns) * (colorWidth + 4);
            int buttonY = y + (i / colorColumns) * ROW_HEIGHT;
            this.addRenderableWidget(Button.builder(colorLabel(color), button -> {
                BuildRulerClient.STATE.setActiveColor(color.id());
                RulerStorage.save(BuildRulerClient.STATE);
                // Rebuilding moves the "* " prefix from colorLabel to the newly chosen preset.
                this.rebuildWidgets();
            }).bounds(buttonX, buttonY, colorWidth, 20).build());
        }
        // Ceiling division, so a partly filled last row still counts: five presets in two columns
        // would need (5 + 1) / 2 = 3 rows.
        int colorRows = (RulerColorPreset.values().length + colorColumns - 1) / colorColumns;
        y += colorRows * ROW_HEIGHT + 12;

        activeTextY = y;
        y += 12;
        Button saveButton = this.addRenderableWidget(Button.builder(Component.literal("Save Current Span"), button -> saveCurrentSpan())
                .bounds(x, y, width, 20)
                .build());
        // saveCurrentSelection throws unless both points are set, so the button is disabled until
        // they are; its state refreshes only when init runs again.
        saveButton.active = BuildRulerClient.STATE.hasBothPoints();
        y += ROW_HEIGHT + 2;

        // Overlay and Clear share one row. The second button takes width − halfWidth − 4, so an
        // odd width still fills the row exactly.
        int halfWidth = (width - 4) / 2;
        this.addRenderableWidget(Button.builder(overlayLabel(), button -> {
            BuildRulerClient.STATE.toggleOverlay();
            RulerStorage.save(BuildRulerClient.STATE);
            this.rebuildWidgets();
        }).bounds(x, y, halfWidth, 20).build());
        this.addRenderableWidget(Button.builder(Component.literal("Clear Active"), button -> {
            BuildRulerClient.STATE.clear();
            RulerStorage.save(BuildRulerClient.STATE);
            this.rebuildWidgets();
        }).bounds(x + halfWidth + 4, y, width - halfWidth - 4, 20).build());
        y += 34;

        savedHeaderY = y;
        savedRowsY = y + 12;
        // The list fills the space down to 30px above the panel bottom, which leaves room for the
        // Done button at bottom − 26, and is never shorter than one row.
        savedRowsHeight = Math.max(ROW_HEIGHT, panelY + panelHeight - 30 - savedRowsY);
        addSavedMarkerButtons(x, savedRowsY, width);

        this.addRenderableWidget(Button.builder(Component.literal("Done"), button -> this.onClose())
                .bounds(panelX + panelWidth - margin - 70, panelY + panelHeight - 26, 70, 20)
                .build());
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor context, int mouseX, int mouseY, float tickDelta) {
        // The backdrop, panel and captions are drawn before the super call, so the widgets appear
        // on top of them.
        this.extractTransparentBackground(context);
        context.fill(panelX, panelY, panelX + panelWidth, panelY + panelHeight, PANEL_COLOR);
        context.outline(panelX, panelY, panelWidth, panelHeight, BORDER_COLOR);
        context.centeredText(this.font, this.title, this.width / 2, panelY + 10, TEXT_COLOR);

        int x = panelX + margin;
        context.text(this.font, "Label", x, labelTextY, MUTED_TEXT_COLOR, true);
        context.text(this.font, "Color", x, colorTextY, MUTED_TEXT_COLOR, true);
        drawColorSwatch(context, x + 40, colorTextY - 1, BuildRulerClient.STATE.getActiveColorPreset());
        context.text(this.font, "Active: " + activeSummary(), x, activeTextY, activeSummaryColor(), true);
        context.text(this.font, "Saved areas", x, savedHeaderY, MUTED_TEXT_COLOR, true);
        // The bar sits at x + width − 4, inside the 8px that addSavedMarkerButtons trims from each
        // row when a scrollbar is needed.
        drawSavedScrollbar(context, x + panelWidth - margin * 2 - 4);

        super.extractRenderState(context, mouseX, mouseY, tickDelta);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        // The wheel is handled here only over the list and only when there are more markers than
        // visible rows; otherwise the default handling runs.
        if (isMouseOverSavedList(mouseX, mouseY) && maxScroll() > 0) {
            // Each event moves exactly one row, whatever its size. A positive verticalAmount
            // (wheel up) lowers savedScroll, for example from 3 to 2.
            savedScroll = clamp(savedScroll - (int) Math.signum(verticalAmount), 0, maxScroll());
            rebuildWidgets();
            return true;
        }
        return super.mouseScrolled(mouseX, mouseY, horizontalAmount, verticalAmount);
    }

    @Override
    public boolean isPauseScreen() {
        // Returning false keeps the game running while the menu is open.
        return false;
    }

    @Override
    public void onClose() {
        // The responder has already copied the label, but it never saved it, so the label is set
        // again here and persisted before the screen closes.
        BuildRulerClient.STATE.setActiveLabel(labelField.getValue());
        RulerStorage.save(BuildRulerClient.STATE);
        Minecraft.getInstance().setScreen(null);
    }

    private void addSavedMarkerButtons(int x, int y, int width) {
        String dimension = BuildRulerClient.currentDimension(Minecraft.getInstance());
        List<RulerMarker> markers = BuildRulerClient.STATE.getMarkersForDimension(dimension);
        // The count and the visible rows must be set before the clamp, because maxScroll() reads
        // both. With 3 markers left and 5 visible rows, a scroll of 4 is reset to 0.
        savedMarkerCount = markers.size();
        savedVisibleRows = Math.max(1, savedRowsHeight / ROW_HEIGHT);
        savedScroll = clamp(savedScroll, 0, maxScroll());
        // An empty list shows a disabled placeholder button, and no scrollbar appears because
        // maxScroll() is 0.
        if (markers.isEmpty()) {
            Button emptyButton = this.addRenderableWidget(Button.builder(Component.literal("No saved areas in this dimension"), button -> {
            }).bounds(x, y, width, 20).build());
            emptyButton.active = false;
            return;
        }

        // Only rows start to end − 1 become buttons. With savedScroll 2, 5 visible rows and 6
        // markers, indices 2 through 5 are shown.
        int start = savedScroll;
        int end = Math.min(start + savedVisibleRows, markers.size());
        // When a scrollbar is drawn, rows shrink by 8px so the bar does not overlap the delete
        // button.
        int rowWidth = maxScroll() > 0 ? width - 8 : width;

        for (int i = start; i < end; i++) {
            RulerMarker marker = markers.get(i);
            int rowY = y + (i - start) * ROW_HEIGHT;
            addSavedMarkerRow(x, rowY, rowWidth, marker);
        }
    }

    private void addSavedMarkerRow(int x, int y, int width, RulerMarker marker) {
        if (width < 300) {
            int deleteWidth = 40;
            int toggleWidth = 52;
            // Two 4px gaps sit between the buttons. A 280px row gives 280 − 52 − 40 − 8 = 180px
            // for the load button.
            int loadWidth = width - toggleWidth - deleteWidth - 8;
            this.addRenderableWidget(Button.builder(markerLabel(marker), button -> loadMarker(marker))
                    .bounds(x, y, loadWidth, 20)
                    .build());
            this.addRenderableWidget(Button.builder(toggleLabel(marker), button -> toggleMarker(marker))
                    .bounds(x + loadWidth + 4, y, toggleWidth, 20)
                    .build());
            this.addRenderableWidget(Button.builder(Component.literal("Del"), button -> {
                        // The handler passes the marker id, but deleteMarker also matches labels,
                        // ignoring case, and removes the first hit in list order.
                        BuildRulerClient.STATE.deleteMarker(marker.id());
                        RulerStorage.save(BuildRulerClient.STATE);
                        // The marker count is taken again and savedScroll kept in the new range
                        // before rebuilding.
                        savedMarkerCount = BuildRulerClient.STATE.getMarkersForDimension(BuildRulerClient.currentDimension(Minecraft.getInstance())).size();
                        savedScroll = clamp(savedScroll, 0, maxScroll());
                        this.rebuildWidgets();
                    })
                    .bounds(x + loadWidth + toggleWidth + 8, y, deleteWidth, 20)
                    .build());
            return;
        }

        int deleteWidth = 54;
        int toggleWidth = 62;
        // This is the same layout with wider buttons: a 402px row gives 402 − 62 − 54 − 8 = 278px
        // for the load button.
        int loadWidth = width - toggleWidth - deleteWidth - 8;
        this.addRenderableWidget(Button.builder(markerLabel(marker), button -> loadMarker(marker))
                .bounds(x, y, loadWidth, 20)
                .build());
        this.addRenderableWidget(Button.builder(toggleLabel(marker), button -> toggleMarker(marker))
                .bounds(x + loadWidth + 4, y, toggleWidth, 20)
                .build());
        this.addRenderableWidget(Button.builder(Component.literal("Delete"), button -> {
                    BuildRulerClient.STATE.deleteMarker(marker.id());
                    RulerStorage.save(BuildRulerClient.STATE);
                    savedMarkerCount = BuildRulerClient.STATE.getMarkersForDimension(BuildRulerClient.currentDimension(Minecraft.getInstance())).size();
                    savedScroll = clamp(savedScroll, 0, maxScroll());
                    this.rebuildWidgets();
                })
                .bounds(x + loadWidth + toggleWidth + 8, y, deleteWidth, 20)
                .build());
    }

    private void saveCurrentSpan() {
        // The new marker gets the field's text, trimmed or replaced by the default if blank, and
        // the dimension the player is in now, not the one active when the points were picked.
        BuildRulerClient.STATE.setActiveLabel(labelField.getValue());
        BuildRulerClient.STATE.setActiveDimension(BuildRulerClient.currentDimension(Minecraft.getInstance()));
        BuildRulerClient.STATE.saveCurrentSelection(BuildRulerClient.STATE.getActiveLabel(), BuildRulerClient.STATE.getActiveDimension());
        RulerStorage.save(BuildRulerClient.STATE);
        this.rebuildWidgets();
    }

    private void loadMarker(RulerMarker marker) {
        // Loading copies the marker into the active selection; the saved marker stays in the list
        // unchanged.
        BuildRulerClient.STATE.setPointA(marker.pointA());
        BuildRulerClient.STATE.setPointB(marker.pointB());
        BuildRulerClient.STATE.setActiveLabel(marker.label());
        BuildRulerClient.STATE.setActiveColor(marker.colorPreset().id());
        BuildRulerClient.STATE.setActiveDimension(marker.dimension());
        RulerStorage.save(BuildRulerClient.STATE);
        this.rebuildWidgets();
    }

    private void toggleMarker(RulerMarker marker) {
        BuildRulerClient.STATE.toggleMarkerEnabled(marker.id());
        RulerStorage.save(BuildRulerClient.STATE);
        this.rebuildWidgets();
    }

    private Component colorLabel(RulerColorPreset color) {
        // The active preset is marked by comparing each preset id with the stored id from
        // getActiveColor.
        String prefix = color.id().equals(BuildRulerClient.STATE.getActiveColor()) ? "* " : "";
        // capitalize needs a non-empty id.
        return Component.literal(prefix + capitalize(color.id()));
    }

    private Component markerLabel(RulerMarker marker) {
        // Hidden markers stay in the list with a prefix, so they can be shown again.
        String prefix = marker.isEnabled() ? "" : "(hidden) ";
        return Component.literal(prefix + marker.label() + " [" + marker.colorPreset().id() + "]");
    }

    private Component toggleLabel(RulerMarker marker) {
        return Component.literal(marker.isEnabled() ? "Hide" : "Show");
    }

    private Component overlayLabel() {
        return Component.literal(BuildRulerClient.STATE.isOverlayEnabled() ? "Overlay: On" : "Overlay: Off");
    }

    private String activeSummary() {
        if (BuildRulerClient.STATE.hasBothPoints()) {
            RulerMath.Measurement measurement = RulerMath.measure(BuildRulerClient.STATE.getPointA(), BuildRulerClient.STATE.getPointB());
            // measure()'s width, depth and height are shown as L, W and H.
            return "L " + measurement.width() + " x W " + measurement.depth() + " x H " + measurement.height();
        }
        if (BuildRulerClient.STATE.hasPointA()) {
            return "Point A set";
        }
        if (BuildRulerClient.STATE.hasPointB()) {
            return "Point B set";
        }
        return "No active selection";
    }

    private int activeSummaryColor() {
        // The warning color shows while the selection is incomplete, which is also when the save
        // button is disabled.
        return BuildRulerClient.STATE.hasBothPoints() ? TEXT_COLOR : WARNING_COLOR;
    }

    private void drawColorSwatch(GuiGraphicsExtractor context, int x, int y, RulerColorPreset color) {
        context.fill(x, y, x + 12, y + 8, color.fill());
        context.outline(x, y, 12, 8, color.stroke());
    }

    private void drawSavedScrollbar(GuiGraphicsExtractor context, int barX) {
        if (maxScroll() <= 0) {
            return;
        }

        // The thumb is sized by the visible share of the list, at least 12px. With 5 visible rows
        // of 12 markers, the track is 108px and the thumb max(12, 108·5/12) = 45px, leaving 63px
        // of travel, so at the maximum scroll of 7 the thumb sits at trackY + 63. savedMarkerCount
        // cannot be zero here, because maxScroll() > 0.
        int trackY = savedRowsY;
        int trackHeight = savedVisibleRows * ROW_HEIGHT - 2;
        int thumbHeight = Math.max(12, trackHeight * savedVisibleRows / savedMarkerCount);
        // The floor of 1 keeps the travel positive when the thumb fills the whole track.
        int thumbTravel = Math.max(1, trackHeight - thumbHeight);
        int thumbY = trackY + thumbTravel * savedScroll / maxScroll();

        context.fill(barX, trackY, barX + 3, trackY + trackHeight, 0x55303030);
        context.fill(barX, thumbY, barX + 3, thumbY + thumbHeight, 0xAAEDEDED);
    }

    private boolean isMouseOverSavedList(double mouseX, double mouseY) {
        // The hit area covers the full inner width, including the scrollbar, and exactly
        // savedVisibleRows rows.
        return mouseX >= panelX + margin
                && mouseX <= panelX + panelWidth - margin
                && mouseY >= savedRowsY
                && mouseY <= savedRowsY + savedVisibleRows * ROW_HEIGHT;
    }

    private int maxScroll() {
        // Zero when all markers fit, which also hides the scrollbar and turns off wheel scrolling.
        return Math.max(0, savedMarkerCount - savedVisibleRows);
    }

    private String capitalize(String value) {
        return value.substring(0, 1).toUpperCase() + value.substring(1);
    }

    private int clamp(int value, int min, int max) {
        // If min is greater than max, the result is min.
        return Math.max(min, Math.min(max, value));
    }
}
