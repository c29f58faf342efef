package app.background;

/**
 * The screen a BackgroundAdapter picks for. The adapter only casts it back to Select_Background.
 */
public interface BackgroundPicker {
}
