/*
 * Registry that maps tracking event names to handler objects. registerHandlers builds a fresh map
 * and adds one handler per event key, each constructed with this manager. registerHandler refuses
 * a key that is already present. ZlSdkManager creates the static instance and calls
 * registerHandlers when it does so. onActivityReady has an empty body, and onTrack ignores its
 * input and returns false.
 */
package app.sdk;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;

public class TrackEventManager implements EventRegistry
{
    /**
     * Shared instance, created lazily by ZlSdkManager rather than by this class.
     */
    public static TrackEventManager instance;

    /**
     * Stays null until registerHandlers runs, so registerHandler may only be called after or from
     * it.
     */
    public HashMap<String, TrackEventHandler> handlers = null;

    public TrackEventManager() {
    }

    /**
     * Receives the activity from ZlSdkManager.init once setup is done; the body is empty.
     */
    public void onActivityReady(final Activity activity) {
    }

    public final void registerHandlers() {
        // Replaces any previous map, so calling this again discards all earlier registrations.
        handlers = new HashMap<String, TrackEventHandler>();

        // user register
        registerHandler("reg_user", new RegUserHandler(this));
        // user create role
        registerHandler("create_role", new CreateRoleHandler(this));
        // enter game
        registerHandler("enter_server", new EnterServerHandler(this));
        // finish guide
        registerHandler("finish_guide", new FinishGuideHandler(this));
        // level up
        registerHandler("level_up", new LevelUpHandler(this));
        // enter other server
        registerHandler("select_server", new SelectServerHandler(this));
        // block normal pass
        registerHandler("block_normal",new BlockNormalHandler(this));
        // block elite pass
        registerHandler("block_elite", new BlockEliteHandler(this));
        // arena rank
        registerHandler("arena_rank",new ArenaRankHandler(this));
        // arena challeng times
        registerHandler("arena_times", new ArenaTimesHandler(this));
        // combat power changed
        registerHandler("combat_power", new CombatPowerHandler(this));
        // vip level up
        registerHandler("vip_level_up", new VipLevelUpHandler(this));
        // hero gacha 10 times
        registerHandler("hero_recruit10", new Hero10RecruitHandler(this));
        // hero gacha
        registerHandler("hero_recruit_times", new HeroRecruitTimesHandler(this));
        // hero owned count
        registerHandler("hero_count", new HeroCountHandler(this));
        // hero14 owned count
        registerHandler("hero14_count", new Hero14CountHandler(this));
        // join union
        registerHandler("unionJoin", new UnionJoinHandler(this));
        // splash end
        registerHandler("splash_end", new SplashEndHandler(this));
        // hotupdate start
        registerHandler("hotupdate_start", new HotUpdateStartHandler(this));
        // hotupdate finished
        registerHandler("hotupdate_end", new HotUpdateEndHandler(this));
        // enter main view
        registerHandler("enter_main_view", new EnterMainViewHandler(this));

        registerHandler("cohesion_enabled", new CohesionEnabledHandler(this));

    }

    /**
     * Keeps the first handler for a key. A duplicate is logged under the "ZSuperBTrack" tag and
     * false is returned, leaving the map unchanged.
     */
    public boolean registerHandler(final String event, final TrackEventHandler handler) {
        if (this.handlers.containsKey(event)) {
            Log.e("ZSuperBTrack", "registerTrackEventHandler: cannot register the same event->" + event);
            return false;
        }
        this.handlers.put(event, handler);
        return true;
    }

    /**
     * ZlSdkManager.trackEvent calls this for every event but does not use the result.
     */
    public boolean onTrack(final HashMap<String, String> params) {
        return false;
    }
}
