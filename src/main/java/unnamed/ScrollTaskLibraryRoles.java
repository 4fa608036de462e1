// Dead roles of ScrollTask moved out of it (decision 17): copies of library internals that nothing
// in the project constructs: run() kinds 0 (list auto-scroll), 5 (dialog-fragment dismiss), 7
// (drop-down list pressed state), 8 (fast-scroller fade), 13 (future cancel), 14 (handler callback
// removal) and 17 (holder clearing). Kept out of the build. Moved verbatim, in order.

                case 0:
                {
                    EdgeScrollState state = (EdgeScrollState)target;
                    ListViewHandle view = state.view;
                    ScrollEnvelope envelope = state.envelope;
                    if (state.running) {
                        if (state.started) {
                            // On the first frame the envelope is reset: endTime -1 means no
                            // release time yet, and the hold starts now at level 0.5.
                            state.started = false;
                            long now = envelope.startTime = AnimationUtils.currentAnimationTimeMillis();
                            envelope.endTime = -1L;
                            envelope.holdStartTime = now;
                            envelope.holdLevel = 0.5F;
                        }
                        // Stops when the release time plus holdDuration has passed or the list
                        // cannot scroll further; the task is then not posted again.
                        if (envelope.endTime > 0L && AnimationUtils.currentAnimationTimeMillis() > envelope.endTime + envelope.holdDuration || !state.canScroll()) {
                            state.running = false;
                        } else {
                            if (state.cancelPending) {
                                // Sends a single ACTION_CANCEL (action 3) to the list so it drops
                                // the touch gesture it was tracking before automatic scrolling
                                // takes over.
                                state.cancelPending = false;
                                long uptimeMillis;
                                MotionEvent event = MotionEvent.obtain(uptimeMillis = SystemClock.uptimeMillis(),
                                        uptimeMillis, 3, 0.0F, 0.0F, 0);
                                view.onTouchEvent(event);
                                event.recycle();
                            }
                            if (envelope.holdStartTime != 0L) {
                                long currentTime = AnimationUtils.currentAnimationTimeMillis();
                                float fraction = envelope.volumeAt(currentTime);
                                long elapsed = currentTime - envelope.holdStartTime;
                                envelope.holdStartTime = currentTime;
                                // fraction*4 - 4*fraction² is 4f(1-f): 0 at f=0 and f=1, peak 1 at
                                // f=0.5. With 16 ms elapsed and f=0.5 the delta is 16 × startLevel
                                // pixels.
                                int delta = (int) (elapsed * (fraction * 4.0F + -4.0F * fraction * fraction) * envelope.startLevel);
                                state.scroller.scrollListBy(delta);
                                WeakHashMap tags = ViewTagHolder.tagMap;
                                // Reposts itself each animation frame until one of the stop
                                // conditions above holds.
                                view.postOnAnimation(this);
                            } else Checks.fail("Cannot compute scroll delta before calling start()");
                        }
                    }
                    return;
                }
                case 5:
                {
                    BaseDialogFragment fragment = (BaseDialogFragment)target;
                    fragment.dismissListener.onDismiss(fragment.dialog);
                    return;
                }
                case 7:
                {
                    ListViewHandle view = (ListViewHandle)target;
                    view.pressed = null;
                    view.drawableStateChanged();
                    return;
                }
                case 8:
                {
                    FadeAnimationTask task = (FadeAnimationTask)target;
                    ValueAnimator animator = task.animator;
                    byte fadeState = task.fadeState;
                    // Only states 1 and 2 fade out; 1 first cancels the running animator. Any
                    // other state returns unchanged.
                    if (fadeState != 1) {
                        if (fadeState != 2) return;;
                    } else animator.cancel();
                    task.fadeState = 3;
                    // Starts from the current animated value, so the fade-out continues from where
                    // the previous animation left off rather than jumping.
                    animator.setFloatValues((Float)animator.getAnimatedValue(), 0.0F);
                    animator.setDuration(500L);
                    animator.start();
                    return;
                }
                case 13:
                {
                    ((CancellableFuture)target).cancel(true);
                    return;
                }
                case 14:
                {
                    AppServiceHub hub = (AppServiceHub)target;
                    RemovalTask removal = (RemovalTask)hub.task;
                    // getAndSet(null) makes the removal happen only for the caller that actually
                    // clears the pending value, so concurrent calls remove the callbacks at most
                    // once.
                    if (removal.pending.getAndSet(null) != null) ((Handler)hub.handler).removeCallbacks(removal);
                    return;
                }
                case 17:
                {
                    ClearableHolder holder = (ClearableHolder)target;
                    // Both references are dropped so the holder no longer keeps either object
                    // reachable.
                    holder.second = null;
                    holder.first = null;
                    return;
                }
