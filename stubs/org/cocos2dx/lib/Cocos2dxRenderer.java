package org.cocos2dx.lib;

/** Stand-in for the engine's renderer: the game's native drawing is not part of this project. */
public class Cocos2dxRenderer {
}
