/*
 * Runs each game in one of four activity classes, each launched as its own document task, and maps
 * game ids to their running activities. Asking again for a game whose activity is still alive
 * brings its task to the front. Otherwise the next free class is taken. When no class is free, the
 * oldest launched activity is finished and its class is reused.
 */
package cn.evvonex.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import cn.evvonex.activity.SmallActivity1;
import cn.evvonex.activity.SmallActivity2;
import cn.evvonex.activity.SmallActivity3;
import cn.evvonex.activity.SmallActivity4;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MultipleStackManager {
    private static final String TAG = "MultipleStackManager";
    /**
     * Game id to its activity; add() replaces any earlier entry for the same id.
     */
    private final HashMap<String, Activity> mapInfo = new HashMap<>();
    /**
     * Classes not currently in use, taken from the front.
     */
    private final List<Class<? extends Activity>> activityList = new ArrayList<>();
    /**
     * Activities in the order they were added, oldest first; this order picks which one is
     * recycled.
     */
    private final List<Activity> activityTask = new ArrayList<>();
    /**
     * Holder idiom: the instance is created on the first getInstance call, when the JVM
     * initialises this class.
     */
    private static class Host {
        private static final MultipleStackManager instance = new MultipleStackManager();
    }
    private MultipleStackManager(){
        activityList.add(SmallActivity1.class);
        activityList.add(SmallActivity2.class);
        activityList.add(SmallActivity3.class);
        activityList.add(SmallActivity4.class);
    }
    public static MultipleStackManager getInstance(){
        return Host.instance;
    }

    public void add (Activity activity, String gameID){
        if (null!=activity){
            mapInfo.put(gameID, activity);
            activityTask.add(activity);
        }
    }
    public void finish(Activity activity) {
        if (activity != null) {
            try {
                final Iterator<Map.Entry<String, Activity>> it = mapInfo.entrySet().iterator();
                while (it.hasNext()) {
                    final Map.Entry<String, Activity> entry = it.next();
                    final Activity value = entry.getValue();
                    // Matches by class, not by instance. Because each class hosts one game at a
                    // time, this clears that slot's entry whatever its id. The class is not
                    // returned to activityList here.
                    if (value.getClass().getName().equals(activity.getClass().getName())) {
                        it.remove();
                    }
                }
                activity.finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    public void startTestActivity (Context context, String whichGameName, String whichGameID
            , String whichGameUrl, String whichGameLogo){
        if (null==context) return;
        final Activity activity = mapInfo.get(whichGameID);
        if (null!=activity&&!activity.isFinishing() && !activity.isDestroyed()){
            ActivityManager am = (ActivityManager)context.getSystemService(Activity.ACTIVITY_SERVICE);
            am.moveTaskToFront(activity.getTaskId(), ActivityManager.MOVE_TASK_NO_USER_ACTION);
        }else{
            if (activityList.isEmpty()&&!activityTask.isEmpty()){
                //初始化完之后，这里无法减少
                final Activity activity1 = activityTask.get(0);
                activityTask.remove(0);
                finish(activity1);
                activityList.add(activity1.getClass());
            }
            // If both lists are empty, remove(0) throws IndexOutOfBoundsException.
            final Class<? extends Activity> testActivityClass = activityList.remove(0);
            final Intent intent = new Intent(context,testActivityClass);
            intent.putExtra("gameName",whichGameName);
            intent.putExtra("gameId", whichGameID);
            intent.putExtra("gameUrl", whichGameUrl);

            intent.putExtra("gameLogo",whichGameLogo);
            // NEW_DOCUMENT together with MULTIPLE_TASK starts a new task on each launch, so each
            // game shows as a separate entry in recents.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            context.startActivity(intent);


        }
    }


}
