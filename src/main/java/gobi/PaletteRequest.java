package gobi;

// Palette
public class PaletteRequest {
}
