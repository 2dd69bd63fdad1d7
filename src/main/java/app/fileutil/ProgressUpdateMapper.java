/*
 * Adapts ExtractTask.handleUpdate to a Function. Each ExtractCallbackImpl1.Update passed to apply
 * is forwarded together with the stored task, and apply always returns null.
 */
package app.fileutil;

import com.mg.zeearchiver.impls.ExtractCallbackImpl1;

import java.util.function.Function;

public final class ProgressUpdateMapper implements Function {
    public final ExtractTask owner;

    public ProgressUpdateMapper(ExtractTask extractTask) {
        this.owner = extractTask;
    }

    @Override
    public final Object apply(Object obj) {
        ExtractTask.handleUpdate(this.owner, (ExtractCallbackImpl1.Update) obj);
        return null;
    }
}
