package cn.evvonex.activity;

/**
 * Slot 2 of MultipleStackManager's game pool; each slot runs as its own task.
 */
public class SmallActivity2 extends TestWebActivity {
}
