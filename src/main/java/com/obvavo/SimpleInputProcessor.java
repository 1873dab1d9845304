package com.obvavo;

import com.badlogic.gdx.InputAdapter;

/**
 * An input processor that ignores every event unless a method is overridden.
 */
public class SimpleInputProcessor extends InputAdapter {
}
