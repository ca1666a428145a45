/*
 * Exercises three unrelated behaviours of ServiceBridge, each chosen by its constructor argument.
 * A number (20 or 3 here) gives barcode encoding or path trimming, a task list gives a
 * continuation, and a TaskCompletionSource gives a cancellation callback. Each test builds the
 * bridge the way that job needs and checks the output against a library reference: ZXing's EAN-13
 * writer, Android's PathMeasure, or the state of a Play services Task.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Path;
import android.graphics.PathMeasure;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.animation.content.TrimPathContent;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.model.content.ShapeTrimPath;
import com.airbnb.lottie.model.layer.CompositionLayer;
import com.airbnb.lottie.parser.LayerParser;
import com.airbnb.lottie.value.Keyframe;
import com.google.android.gms.tasks.OnTokenCanceledListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.EAN13Writer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CancellationException;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ServiceBridgeTest {

    @Test
    public void upcAIsEncodedAsEan13WithTheLeadingZero() throws Exception {
        // The reference writer gets the same 11 digits with a leading zero added, 12 in all; the
        // two matrices must match bit for bit.
        BitMatrix upc = new ServiceBridge(20).encode("03600029145", BarcodeFormat.UPC_A, 0, 0);
        BitMatrix ean = new EAN13Writer().encode("003600029145", BarcodeFormat.EAN_13, 0, 0);
        assertEquals(ean, upc);
        try {
            // Any format other than UPC_A is refused, and the message must end with the format's
            // name, here EAN_8.
            new ServiceBridge(20).encode("03600029145", BarcodeFormat.EAN_8, 0, 0, null);
            fail();
        } catch (IllegalArgumentException e) {
            assertTrue(e.getMessage().endsWith("EAN_8"));
        }
    }

    /**
     * Wraps a constant in a single-keyframe animatable so the trim reads the same value at any
     * frame.
     */
    private static AnimatableFloatValue value(float v) {
        return new AnimatableFloatValue(Collections.singletonList(new Keyframe<>(v)));
    }

    // Native graphics: the legacy PathMeasure shadow's getSegment yields an empty path.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void trimPathCutsThePathByStartEndAndOffsetAndSkipsHiddenTrims() {
        // An empty 100x100 composition is enough to build the CompositionLayer that
        // TrimPathContent needs as its owner.
        LottieComposition composition = LottieCompositionFactory.fromJsonStringSync(
                "{\"w\":100,\"h\":100,\"ip\":0,\"op\":1,\"fr\":30,\"layers\":[]}", null).getValue();
        CompositionLayer layer = new CompositionLayer(new LottieDrawable(), LayerParser.parse(composition),
                composition.getLayers(), composition);
        ServiceBridge bridge = new ServiceBridge(3);
        // The trims are added straight into the bridge's delegate list, with no parser in between.
        List<TrimPathContent> trims = (List<TrimPathContent>) bridge.delegate;
        // Start 0 and end 50 with offset 90 degrees keep the segment from 25% to 75%.
        trims.add(new TrimPathContent(layer, new ShapeTrimPath("t", ShapeTrimPath.Type.SIMULTANEOUSLY,
                value(0), value(50), value(90), false)));
        // The last argument marks this trim as hidden; the 50-unit length checked below shows that
        // its end of 10 was never applied.
        trims.add(new TrimPathContent(layer, new ShapeTrimPath("h", ShapeTrimPath.Type.SIMULTANEOUSLY,
                value(0), value(10), value(0), true)));
        Path path = new Path();
        path.moveTo(0, 0);
        path.lineTo(100, 0);
        // trimPath changes the given path in place, and the measure below reads the result.
        bridge.trimPath(path);
        PathMeasure measure = new PathMeasure(path, false);
        float[] pos = new float[2];
        measure.getPosTan(0, pos, null);
        // A length of 50 starting at x=25 is the 25%-75% segment of the 100-unit line, checked
        // within half a unit.
        assertEquals(50, measure.getLength(), 0.5);
        assertEquals(25, pos[0], 0.5);
    }

    @Test
    public void taskGlueCopiesTheTasksAndTurnsSuccessIntoCancellation() {
        List<Task<String>> tasks = new ArrayList<>();
        tasks.add(Tasks.forResult("a"));
        // The bridge is the continuation: it gets the finished whenAll task and answers with a
        // task over the list of tasks.
        Task<List<Task<String>>> all = Tasks.whenAll(tasks)
                .continueWithTask(Runnable::run, new ServiceBridge(tasks));
        // The input task is already complete and the executor is Runnable::run, so the
        // continuation has run before this clear. Index 0 is still readable afterwards only
        // because the bridge kept its own copy of the list.
        tasks.clear();
        assertEquals("a", all.getResult().get(0).getResult());

        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        // The outer bridge turns a success listener into the inner bridge's token-cancel callback.
        // A successful task therefore ends the source's task with a CancellationException.
        Tasks.forResult("x").addOnSuccessListener(Runnable::run,
                new ServiceBridge((OnTokenCanceledListener) new ServiceBridge(source)));
        assertTrue(source.getTask().getException() instanceof CancellationException);
    }
}
