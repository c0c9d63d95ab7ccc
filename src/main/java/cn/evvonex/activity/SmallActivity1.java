package cn.evvonex.activity;

/**
 * Slot 1 of MultipleStackManager's game pool; each slot runs as its own task.
 */
public class SmallActivity1 extends TestWebActivity {
}
