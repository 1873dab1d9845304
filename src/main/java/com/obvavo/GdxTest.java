package com.obvavo;

import com.badlogic.gdx.ApplicationAdapter;

/**
 * Base of a small libGDX test program.
 */
public abstract class GdxTest extends ApplicationAdapter {
	public abstract boolean needsGL20 ();
}
