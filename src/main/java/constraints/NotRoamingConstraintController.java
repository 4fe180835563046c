package constraints;

import android.content.Context;

import androidx.work.Logger;
import androidx.work.NetworkType;

import b1.WorkSpec;
import d1.TaskExecutor;
import x0.NetworkState;
import z0.Trackers;

public class NotRoamingConstraintController extends ConstraintController<NetworkState> {
    private static final String TAG = Logger.tagWithPrefix("NetworkNotRoamingCtrlr");

    public NotRoamingConstraintController(Context context, TaskExecutor taskExecutor) {
        super(Trackers.getInstance(context, taskExecutor).getNetworkStateTracker());
    }

    @Override
    boolean matchesNotRoaming(WorkSpec workSpec) {
        // Applies only to work whose required network type is NOT_ROAMING.
        return workSpec.constraints.getRequiredNetworkType() == NetworkType.NOT_ROAMING;
    }

    @Override
    boolean isNotSatisfied(NetworkState state) {
        // Blocks work while offline or while roaming; only a connected, non-roaming network
        // satisfies the constraint.
        return !state.isConnected() || !state.isNotRoaming();
    }
}
