package cn.evvonex.activity;

/**
 * Slot 3 of MultipleStackManager's game pool; each slot runs as its own task.
 */
public class SmallActivity3 extends TestWebActivity {
}
