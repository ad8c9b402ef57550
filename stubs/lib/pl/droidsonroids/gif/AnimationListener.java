// Stand-in for pl.droidsonroids.gif.AnimationListener (android-gif-drawable, whose decoder is
// native code that cannot load on the JVM): told each time a GifDrawable finishes a loop.
package pl.droidsonroids.gif;

public interface AnimationListener {

    /** loopNumber: the loop just finished, counting from 0. */
    void onAnimationCompleted(int loopNumber);
}
