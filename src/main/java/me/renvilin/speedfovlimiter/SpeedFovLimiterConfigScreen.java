/*
 * Provides an in-game settings screen where the enabled flag and both FOV multipliers can be
 * edited. init reads the current config into an On/Off toggle and two text fields. Nothing is
 * written until Save. Save parses both fields and passes them to Config.save, which clamps them.
 * The screen then returns to its parent. A parse or write failure leaves the screen open and shows
 * a message.
 */
package me.renvilin.speedfovlimiter;

import java.io.IOException;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

public final class SpeedFovLimiterConfigScreen extends Screen {
    private final Screen parent;
    private boolean enabled;
    private EditBox lowestFovField;
    private EditBox highestFovField;
    private Button enabledButton;
    /**
     * Stays empty until a save attempt fails; it is then drawn in red above the bottom buttons.
     */
    private Component status = Component.empty();

    public SpeedFovLimiterConfigScreen(Screen parent) {
        super(Component.literal("SpeedFOVLimiter"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        // Reading through getConfig also picks up any change made to the file since the last read.
        Config config = Config.getConfig();
        this.enabled = config.modEnabled;
        int fieldX = this.width / 2 - 100;
        int y = this.height / 4 + 12;

        // The toggle only flips the local flag and relabels the button; the config is untouched
        // until Save.
        this.enabledButton = Button.builder(enabledMessage(), button -> {
            this.enabled = !this.enabled;
            this.enabledButton.setMessage(enabledMessage());
        }).pos(fieldX, y).size(200, 20).build();
        this.addRenderableWidget(this.enabledButton);

        // The field sits at y+38 and its label is drawn in render at y+44, so the text lines up
        // inside the 20-pixel-high box; the highest row follows the same 6-pixel offset.
        this.lowestFovField = new EditBox(this.font, this.width / 2 - 40, y + 38, 140, 20, Component.literal("Lowest FOV multiplier"));
        this.lowestFovField.setValue(Float.toString(config.lowestFovMultiplier));
        this.addRenderableWidget(this.lowestFovField);

        this.highestFovField = new EditBox(this.font, this.width / 2 - 40, y + 70, 140, 20, Component.literal("Highest FOV multiplier"));
        this.highestFovField.setValue(Float.toString(config.highestFovMultiplier));
        this.addRenderableWidget(this.highestFovField);

        this.addRenderableWidget(Button.builder(Component.literal("Save"), button -> saveAndClose())
            .pos(this.width / 2 - 155, this.height - 29)
            .size(150, 20)
            .build());
        this.addRenderableWidget(Button.builder(CommonComponents.GUI_CANCEL, button -> onClose())
            .pos(this.width / 2 + 5, this.height - 29)
            .size(150, 20)
            .build());
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Widgets are drawn by super.render first, so the labels and status text are painted over
        // them.
        super.render(graphics, mouseX, mouseY, partialTick);
        int centerX = this.width / 2;
        int y = this.height / 4 + 12;
        graphics.drawCenteredString(this.font, this.title, centerX, 20, 0xFFFFFF);
        graphics.drawString(this.font, "Lowest", centerX - 100, y + 44, 0xA0A0A0);
        graphics.drawString(this.font, "Highest", centerX - 100, y + 76, 0xA0A0A0);
        graphics.drawCenteredString(this.font, this.status, centerX, this.height - 48, 0xFFAAAA);
    }

    @Override
    public void onClose() {
        // Used by both Cancel and a successful save, so cancelling simply drops the edits.
        this.minecraft.setScreen(this.parent);
    }

    private Component enabledMessage() {
        return Component.literal("Enabled: " + (this.enabled ? "On" : "Off"));
    }

    private void saveAndClose() {
        try {
            // Both values must parse before anything is saved; an out-of-range number such as 0.1
            // is accepted here and stored as 0.33 by Config.save.
            float lowest = Float.parseFloat(this.lowestFovField.getValue());
            float highest = Float.parseFloat(this.highestFovField.getValue());
            Config.save(this.enabled, lowest, highest);
            onClose();
        } catch (NumberFormatException e) {
            this.status = Component.literal("Enter valid decimal numbers.");
        } catch (IOException e) {
            this.status = Component.literal("Could not save config file.");
        }
    }
}
