package com.tp.android.footd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Calls;

/** The README's start: launches the game and prints its screen. Not a test: it checks nothing. */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() {
        MaternityDoctor game = Game.start(true).get();
        System.out.println("== MaternityDoctor on screen:\n" + Game.screen(game.getWindow().getDecorView()));
        System.out.println("== SDK calls:\n" + String.join("\n", Calls.log));
    }
}
