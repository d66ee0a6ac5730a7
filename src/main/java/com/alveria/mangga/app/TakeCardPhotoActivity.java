package com.alveria.mangga.app;

/**
 * The ID-card camera: the same capture, handed back through TakePhotoxActivity.photo.
 */
public class TakeCardPhotoActivity extends TakePhotoxActivity {
}
