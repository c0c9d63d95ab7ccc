package cn.evvonex.activity;

/**
 * Slot 4 of MultipleStackManager's game pool; each slot runs as its own task.
 */
public class SmallActivity4 extends TestWebActivity {
}
