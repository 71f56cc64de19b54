// Stand-in for Minecraft 1.20.1 / Forge 47, holding only what this mod uses.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public class InputEvent extends Event {
    public static class MouseScrollingEvent extends InputEvent {
        private final double scrollDelta;

        public MouseScrollingEvent(double scrollDelta) { this.scrollDelta = scrollDelta; }
        @Override public boolean isCancelable() { return true; }
        public double getScrollDelta() { return scrollDelta; }
    }

    public static class MouseButton extends InputEvent {
        private final int button;
        private final int action;

        public MouseButton(int button, int action) { this.button = button; this.action = action; }
        public int getButton() { return button; }
        public int getAction() { return action; }

        public static class Pre extends MouseButton {
            public Pre(int button, int action) { super(button, action); }
            @Override public boolean isCancelable() { return true; }
        }
    }
}
