/*
 * Runnable that does one of two unrelated jobs, fixed by which constructor filled its four Object
 * fields. Mode 0 shows a message dialog through MainActivity.runShowMessageDialog with a message
 * string and positive and negative click listeners. Mode 1 looks up the request's transport
 * backend by name in the dispatcher's registry and lets it prepare the event. It then schedules a
 * ScheduleEventAction through the dispatcher's execution guard and reports to a
 * CompletionCallback: null on success, an exception otherwise.
 */
package com.syriria.garrowavpn.home;

import android.view.View;

import backend.TransportBackend;
import completion.CompletionCallback;
import transport.EventInternal;
import transport.TransportContext;

import scheduling.EventDispatcher;
import scheduling.ScheduleEventAction;

public final class MessageDialogTask implements Runnable {
    /**
     * The casts in run rely on mode matching the constructor that set these fields: transport
     * holds the message or the TransportContext, callback the positive listener or the
     * CompletionCallback, listener the negative listener or the EventInternal.
     */
    public final Object target;
    public final Object transport;
    public final int mode;
    public final Object callback;
    public final Object listener;

    public MessageDialogTask(MainActivity activity, String message, View.OnClickListener positiveListener, View.OnClickListener negativeListener) {
        this.mode = 0;
        this.target = activity;
        this.transport = message;
        this.callback = positiveListener;
        this.listener = negativeListener;
    }

    public MessageDialogTask(EventDispatcher dispatcher, TransportContext request, CompletionCallback callback, EventInternal event) {
        this.mode = 1;
        this.target = dispatcher;
        this.transport = request;
        this.callback = callback;
        this.listener = event;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                MainActivity.runShowMessageDialog((MainActivity) this.target, (String) this.transport, (View.OnClickListener) this.callback, (View.OnClickListener) this.listener);
                break;
            default: {
                EventDispatcher dispatcher = (EventDispatcher) this.target;
                TransportContext request = (TransportContext) this.transport;
                CompletionCallback completion = (CompletionCallback) this.callback;
                EventInternal event = (EventInternal) this.listener;
                try {
                    TransportBackend backend = dispatcher.backendRegistry.get(request.getBackendName());
                    // An unregistered name schedules nothing, and the caller learns of it only
                    // through the IllegalArgumentException given to completion.
                    if (backend == null) {
                        String message = String.format("Transport backend '%s' is not registered", request.getBackendName());
                        EventDispatcher.LOGGER.warning(message);
                        completion.onComplete(new IllegalArgumentException(message));
                    } else {
                        EventInternal prepared = backend.prepare(event);
                        // The action receives the prepared event, not the raw one, and success is
                        // reported only after runGuarded returns without throwing.
                        dispatcher.executionGuard.runGuarded(new ScheduleEventAction(dispatcher, request, prepared));
                        completion.onComplete(null);
                    }
                } catch (Exception e) {
                    EventDispatcher.LOGGER.warning("Error scheduling event " + e.getMessage());
                    completion.onComplete(e);
                }
                break;
            }
        }
    }
}
