/*
 * Turns RecyclerView rows into swipe-to-reveal rows with a chart action and a delete action.
 * onInterceptTouchEvent sorts each gesture from its down event and claims horizontal drags toward
 * the action side. onTouchEvent then moves the row, gives haptic and colour feedback when the
 * full-swipe threshold is crossed, and settles the row when the finger lifts. onDraw paints the
 * two actions into the uncovered strip, split at a point that revealFraction moves. The fields
 * swipedView, swipedItem, swipeOffset and swipeState describe the single row being swiped.
 * resetSwipe clears all of them, cancels the animators and bumps generation, the token that
 * beginSwipe hands to its GenerationCallback.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.math.MathUtils;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

import net.syronix.metatrader5.ui.selected.SelectedFragment;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function1;
import kotlin.math.MathKt;

public final class SwipeActionHelper extends RecyclerView.ItemDecoration implements RecyclerView.OnItemTouchListener
{
	/**
	 * Used for offset settling, row collapse and re-expand; COLOR_ANIMATION_MS is used only for
	 * the revealFraction animation.
	 */
	private static final long SETTLE_ANIMATION_MS =  200L;
	private static final long COLOR_ANIMATION_MS =  150L;

	public final ValueHolder2 host;
	public boolean enabled;
	public float actionWidth;
	public float actionPadding;
	/**
	 * Pixels the row is pushed toward the action side, clamped to 0..row width while dragging;
	 * translation applies it as negative in LTR and positive in RTL.
	 */
	public float swipeOffset;

	@NonNull public ViewState swipeState;
	public boolean collapseOnRelease;
	public boolean removing;

	public float alpha;
	/**
	 * Row height captured when removal starts; setCollapse scales it by alpha to shrink the row.
	 */
	public int collapseHeight;

	public boolean pastThreshold;
	/**
	 * Runs 0..1 and moves the chart/delete divider from the middle of the strip to its far edge:
	 * offset 400 gives a divider at 200 for 0 and at 400 for 1, where chart fills the whole strip.
	 */
	public float revealFraction;

	@NonNull public GestureState touchState;

	public float touchDownX;
	public float touchDownY;
	public int activePointerId;
	public float startOffset;
	public int touchSlop;
	/**
	 * Compared in settleSwipe with velocity in pixels per second, because the tracker is computed
	 * with units of 1000.
	 */
	public float flingVelocityThreshold;
	public VelocityTracker velocityTracker;

	@Nullable public View swipedView;
	@Nullable public QuoteRow swipedItem;
	@Nullable public View touchedView;
	@Nullable public RecyclerView recyclerView;
	public boolean touchInSwipeZone;

	public int deleteColor;
	public int chartColor;
	public int idleColor;
	public int iconTint;
	@Nullable public Drawable deleteIcon;
	@Nullable public Drawable chartIcon;

	@NonNull public SwipeAction swipeAction;

	public final Paint paint;
	public final SwipeHideRunnable hideRunnable;
	public final AttachStateListener cancelRunnable;
	public final SwitchableLayoutListener endRunnable;
	public final SwipeRunnable settleRunnable;
	public final SwipeRunnable postDrawRunnable;

	@Nullable public ValueAnimator offsetAnimator;
	@Nullable public ValueAnimator colorAnimator;
	@Nullable public ValueAnimator collapseAnimator;
	@Nullable public ContinuationLambda cancelCallback;
	/**
	 * Incremented by every beginSwipe and resetSwipe, so a token captured earlier no longer equals
	 * it.
	 */
	public int generation;

	/**
	 * Starts idle, with no tracked pointer (-1), full opacity and an anti-aliased paint (flag 1).
	 */
	public SwipeActionHelper(@NonNull ValueHolder2 host)
	{
		this.host = Objects.requireNonNull(host);

		enabled = true;
		swipeState = ViewState.IDLE;
		alpha = 1.0f;
		touchState = GestureState.NONE;
		activePointerId = -1;
		swipeAction = SwipeAction.NONE;

		paint = new Paint(1);
		hideRunnable = new SwipeHideRunnable(this);
		cancelRunnable = new AttachStateListener(this, (byte) 6);
		endRunnable = new SwitchableLayoutListener(this, (byte) 6);
		settleRunnable = new SwipeRunnable(this, (byte) 0);
		postDrawRunnable = new SwipeRunnable(this, (byte) 1);
	}

	/**
	 * Starts a decelerating animation at once and forwards each value to update; callers keep the
	 * returned animator so they can cancel it before starting another.
	 */
	public static ValueAnimator animateFloat(float from, float to,
			long duration, Function1 update, Action end)
	{
		ValueAnimator animator = ValueAnimator.ofFloat(from, to);

		animator.setDuration(duration);
		animator.setInterpolator(new DecelerateInterpolator());
		animator.addUpdateListener(new AnimationUpdateListener(update, (byte) 7));
		animator.addListener(new AnimationEndListener(end));
		animator.start();

		return animator;
	}

	/**
	 * Receives the gesture only after onInterceptTouchEvent has returned true; velocity is sampled
	 * only while dragging.
	 */
	@Override
	public final void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e)
	{
		Objects.requireNonNull(e);
		if (enabled)
		{
			if (touchState == GestureState.DRAG && velocityTracker != null)
				velocityTracker.addMovement(e);
			switch (e.getActionMasked())
			{
				case MotionEvent.ACTION_MOVE:
					if (touchState == GestureState.DRAG)
					{
						// A pointer that is no longer in the event is ignored, not treated as a
						// cancel.
						int index = e.findPointerIndex(activePointerId);
						if (index >= 0)
						{
							float x = e.getX(index);
							View item = swipedView;
							if (item != null)
							{
								// LTR example: down at 500, now at 380, startOffset 0, so the
								// offset is 120 and the translation is -120.
								float center = isRtl() ? x - touchDownX : touchDownX - x;
								swipeOffset = MathUtils.clamp(center + startOffset, 0.0F, item.getWidth());
								if (swipedView != null)
								{
									View view = swipedView;
									view.setTranslationX(isRtl() ? swipeOffset : -swipeOffset);
								}
								if (recyclerView != null)
									recyclerView.invalidate();
								// Full-swipe threshold is the larger of both action widths plus
								// padding and 40% of the row: actionWidth 80, padding 16 and width
								// 1000 give max(176, 400) = 400.
								boolean newPast = swipeOffset >= Math.max(2 * actionWidth + actionPadding,
										(swipedView != null ? swipedView.getWidth() : 0) * 0.4f);
								// Feedback fires only when the threshold is crossed, not on every
								// move.
								if (pastThreshold != newPast)
								{
									pastThreshold = newPast;
									if (this.recyclerView != null)
									{
										RecyclerView arg = this.recyclerView;
										// Map the feedback constant to one the running platform supports
										int feedback = newPast ? 23 : 24;
										int sdk = Build.VERSION.SDK_INT;
										if (sdk < 34)
										{
											switch (feedback)
											{
												case 21:
												case 23:
												case 26:
													feedback = 6;
													break;
												case 22:
												case 24:
												case 27:
													feedback = 4;
													break;
												case 25:
													feedback = 0;
													break;
												default:
													break;
											}
										}
										int constant = 1;
										if (sdk < 30)
										{
											if (feedback == 13)
												constant = 6;
											else if (feedback == 17)
												constant = 0;
											else if (feedback != 12 && feedback != 16)
												constant = feedback;
										} else
										{
											constant = feedback;
										}
										if (sdk < 27 && (constant == 7 || constant == 8 || constant == 9))
											constant = -1;
										if (constant != -1)
											arg.performHapticFeedback(constant);
										if (colorAnimator != null)
											colorAnimator.cancel();
										// Starts from the current revealFraction, so a reversal
										// halfway through continues smoothly.
										colorAnimator = animateFloat(revealFraction,
												newPast ? 1.0F : 0.0F,
												COLOR_ANIMATION_MS,
												new ContinuationLambda(this, arg, (byte) 16),
												new StateAction(this, (byte) 4));
									}
								}
							}
						}
						return;
					}
					break;
				// Pointer up (6): lifting the tracked finger settles the row, and the rest of the
				// gesture is swallowed until the final up resets tracking.
				case 6:
					if (touchState == GestureState.DRAG)
					{
						int pointerIndex = e.getActionIndex();
						if (e.getPointerId(pointerIndex) == activePointerId)
						{
							settleSwipe();
							touchState = GestureState.SWALLOW;
						}
					}
					break;
				// Final up: only a live drag settles; tracking is always reset.
				case 1:
					if (touchState == GestureState.DRAG)
						settleSwipe();
					resetTouchState();
					break;
				// Cancel uses no velocity: the row stays open when more than half the open width
				// shows. With actionWidth 80, an offset of 81 animates to 160 and 80 closes.
				case 3:
					if (touchState == GestureState.DRAG)
					{
						View view = swipedView;
						if (view != null)
						{
							if (swipeOffset <= (2 * actionWidth) / 2)
								closeSwipe();
							else if (swipedView != null)
							{
								swipeState = ViewState.ACTIVE;
								animateOffsetTo(2 * actionWidth, SETTLE_ANIMATION_MS, new StateAction(this, (byte) 5));
							}
						}
					}
					resetTouchState();
					break;
			}
		}
	}

	/**
	 * Returns true only when a drag begins or an up ends a tap on an open row; every other event
	 * lets the list and its children handle it.
	 */
	@Override
	public final boolean onInterceptTouchEvent(@NonNull RecyclerView p1, @NonNull MotionEvent p2)
	{
		Objects.requireNonNull(p2);
		if (enabled)
			switch (p2.getActionMasked())
			{
				default:
					return false;

				case MotionEvent.ACTION_UP:
					boolean handled = false;
					// A tap while the list is idle is consumed only when a row was already open at
					// the down.
					if ((touchState == GestureState.PENDING || touchState == GestureState.PASS) && p1.getScrollState() == RecyclerView.SCROLL_STATE_IDLE)
					{
						if (touchState == GestureState.PENDING && touchInSwipeZone)
						{
							SwipeAction action = swipeAction;
							swipeAction = SwipeAction.NONE;
							// Tapping the open row off its actions closes it.
							if (action == SwipeAction.NONE)
								closeSwipe();
							else
							{
								int pointerIndex = p2.findPointerIndex(activePointerId);
								// An action fires only when the up lands on the same action the
								// down pressed; with the pointer gone, the down's x is used.
								float action2 = pointerIndex < 0 ? touchDownX : p2.getX(pointerIndex);
								if (action == actionAt(action2))
									if (action == SwipeAction.CHART)
									{
										// The item is looked up before closeSwipe so that the
										// chart opens for the row that was tapped.
										QuoteRow quoteRow = findSwipedItem();
										closeSwipe();
										if (quoteRow != null)
										{
											((SelectedFragment) host.value).openChart((int) quoteRow.quoteId);
										}
									} else if (collapseOnRelease)
									{
										// Reached for a non-chart action only when
										// collapseOnRelease is set; the row fades and shrinks, and
										// CollapseCallback receives the item and view at the end.
										View view = swipedView;
										if (view != null)
										{
											QuoteRow item = findSwipedItem();
											if (item == null)
											{
												closeSwipe();
											} else
											{
												if (offsetAnimator != null)
													offsetAnimator.cancel();
												offsetAnimator = null;
												// REMOVING makes new downs ignore this row and tells
												// resetSwipe that a removal was interrupted.
												swipeState = ViewState.REMOVING;
												collapseHeight = view.getHeight();
												if (collapseAnimator != null)
													collapseAnimator.cancel();
												collapseAnimator = animateFloat(alpha, 0.0f, SETTLE_ANIMATION_MS, new StateMachineLambda(1, this, SwipeActionHelper.class, "setCollapse", "setCollapse(F)V", 0, (byte) 5), new CollapseCallback(this, item, view, (byte) 5));
											}
										}
									}
							}
							p1.invalidate();
						}
						// Consumed even when no action ran, so the row below gets no click.
						handled = true;
					}
					resetTouchState();
					return handled;

				case MotionEvent.ACTION_MOVE:
					// The ordinal 1 branch starts a fresh swipe; the ordinal 2 branch handles a
					// touch made while a row is already open.
					switch (touchState.ordinal())
					{
						default:
							return false;

						case 1:
							int pointerIndex = p2.findPointerIndex(activePointerId);
							if (pointerIndex < 0)
							{
								touchState = GestureState.NONE;
								return false;
							} else
							{
								float pointerX = p2.getX(pointerIndex);
								float deltaX = pointerX - touchDownX;
								float deltaY = p2.getY(pointerIndex) - touchDownY;
								// Inside the slop both ways nothing is decided yet.
								if (Math.abs(deltaX) <= touchSlop)
									if (Math.abs(deltaY) <= touchSlop)
										return false;
								// Refused when the list is scrolling, the move is mostly vertical,
								// or the move goes away from the action side: LTR dx -30, dy 10
								// passes.
								if (p1.getScrollState() != RecyclerView.SCROLL_STATE_IDLE || Math.abs(deltaY) >= Math.abs(deltaX) || (!isRtl() ? -deltaX : deltaX) <= 0.0f)
								{
									touchState = GestureState.NONE;
									return false;
								}
								if (beginSwipe(p1))
								{
									// Re-anchoring at the current x keeps the slop distance from
									// showing up as a jump.
									beginDrag(p1, pointerX, 0.0F);
									return true;
								}
								touchState = GestureState.NONE;
								return false;
							}

						case 2:
							int pointerIndex2 = p2.findPointerIndex(activePointerId);
							if (pointerIndex2 < 0)
								break;
							float pointerX2 = p2.getX(pointerIndex2);
							float deltaX2 = pointerX2 - touchDownX;
							float deltaY2 = p2.getY(pointerIndex2) - touchDownY;
							if (Math.abs(deltaX2) <= touchSlop)
							{
								if (Math.abs(deltaY2) <= touchSlop)
									break;
							}
							// Any real move clears the pressed-action highlight.
							if (swipeAction != SwipeAction.NONE)
							{
								swipeAction = SwipeAction.NONE;
								p1.invalidate();
							}
							if (Math.abs(deltaX2) > Math.abs(deltaY2) && p1.getScrollState() == RecyclerView.SCROLL_STATE_IDLE)
							{
								// Grabbing the open row again resumes from its current offset and
								// stops its settle animation.
								if (touchInSwipeZone && this.swipedView != null)
								{
									if (offsetAnimator != null)
										offsetAnimator.cancel();
									offsetAnimator = null;
									swipeState = ViewState.ACTIVE;
									beginDrag(p1, pointerX2, swipeOffset);
									return true;
								}
								// A drag toward the actions on another row drops the open one at
								// once, without animation, and starts a new swipe.
								float delta = isRtl() ? deltaX2 : -deltaX2;
								if (delta > 0.0f)
								{
									resetSwipe();
									if (beginSwipe(p1))
									{
										beginDrag(p1, pointerX2, 0.0F);
										return true;
									}
								}
								// The rest of this gesture is ignored, but its up is still
								// consumed.
								touchState = GestureState.PASS;
							} else
							{
								// Vertical moves or scrolling close the open row and leave the
								// gesture to the list.
								closeSwipe();
								touchState = GestureState.PASS;
							}
							return false;
					}
					break;

				// Down: pointer and start point are recorded, and the state is chosen from the row
				// being swiped.
				case 0:
					activePointerId = p2.getPointerId(0);
					touchDownX = p2.getX();
					touchDownY = p2.getY();
					swipeAction = SwipeAction.NONE;
					touchInSwipeZone = false;
					if (swipeState == ViewState.PEEK)
						resetSwipe();
					View touchedChild = p1.findChildViewUnder(p2.getX(), p2.getY());
					touchedView = touchedChild;
					View item = swipedView;
					// A closing row stays tracked only if the new touch lands on it; otherwise it
					// is dropped at once.
					if (item != null && swipeState == ViewState.CLOSING)
					{
						float touchY = p2.getY();
						boolean overlaps = touchY >= item.getTop() && touchY < item.getBottom();
						if (!overlaps)
						{
							resetSwipe();
							item = null;
						}
					}
					if (item == null)
					{
						// A new swipe may start only on a child while the list is idle.
						boolean couldStart = touchedChild != null && p1.getScrollState() == RecyclerView.SCROLL_STATE_IDLE;
						touchState = couldStart ? GestureState.CANDIDATE : GestureState.NONE;
					} else if (swipeState == ViewState.REMOVING)
					{
						touchState = GestureState.NONE;
					} else
					{
						float touchY = p2.getY();
						boolean overlaps = touchY >= item.getTop() && touchY < item.getBottom();
						touchInSwipeZone = overlaps;
						if (overlaps)
						{
							// Kept for the highlight in onDraw and for the comparison at up.
							swipeAction = actionAt(p2.getX());
						} else
						{
							closeSwipe();
						}
						touchState = GestureState.PENDING;
						if (touchedChild != null)
						{
							p1.post(new DelayedViewAction(touchedChild, (byte) 2));
						}
						p1.invalidate();
					}
					return false;

				// Cancel clears any highlight and gesture tracking but leaves an open row open.
				case 3:
					if (swipeAction != SwipeAction.NONE)
					{
						swipeAction = SwipeAction.NONE;
						p1.invalidate();
					}
					resetTouchState();
					return false;
			}
		return false;
	}

	@Override
	public final void onRequestDisallowInterceptTouchEvent(boolean disallow)
	{
		// A child that claims the gesture before a swipe starts keeps it; states after the
		// candidate stage are left as they are.
		if (disallow && touchState == GestureState.CANDIDATE)
			touchState = GestureState.NONE;
	}

	/**
	 * ItemDecoration.onDraw paints below the children, so the actions appear in the strip the
	 * translated row uncovers.
	 */
	@Override
	public final void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state)
	{
		Objects.requireNonNull(c);
		Objects.requireNonNull(state);
		View item = swipedView;
		if (item != null)
		{
			if (!(swipeOffset <= 0.0f))
			{
				if (item.getHeight() > 0)
				{
					boolean rtl = isRtl();
					// Chart covers 0..chartTarget measured from the trailing edge and delete
					// covers the rest up to swipeOffset.
					float chartTarget = (swipeOffset / 2) + ((swipeOffset - (swipeOffset / 2)) * revealFraction);
					// The chart icon moves from the middle of its area to half an action width
					// from the far edge: offset 400 and actionWidth 80 put it at 100 for fraction
					// 0 and at 360 for fraction 1.
					float chartIconCenter = (chartTarget / 2) + (((swipeOffset - (actionWidth / 2)) - (chartTarget / 2)) * revealFraction);
					drawAction(c, item, rtl, 0, chartTarget, chartIconCenter, chartColor, chartIcon, true,
							swipeAction == SwipeAction.CHART);
					// Delete shows its active colour only when collapseOnRelease is set.
					drawAction(c, item, rtl, 0 + chartTarget, 0 + swipeOffset,
							(0 + chartTarget + 0 + swipeOffset) / 2,
							deleteColor, deleteIcon, collapseOnRelease,
							swipeAction == SwipeAction.DELETE);
				}
			}
		}
	}

	/**
	 * Any running offset animation is replaced. If the offset is already at the target, end runs
	 * at once, before this returns.
	 */
	public final void animateOffsetTo(float target, long duration, @NonNull Action end)
	{
		if (offsetAnimator != null)
			offsetAnimator.cancel();
		offsetAnimator = null;
		if (swipeOffset == target)
		{
			end.invoke();
			return;
		}
		offsetAnimator = animateFloat(swipeOffset, target, duration, new StateMachineLambda(1, this, SwipeActionHelper.class, "setOffset", "setOffset(F)V", 0, (byte) 4), new ChartModeCallback(this, end, (byte) 14));
	}

	// Starts a swipe on the touched row and launches a request for its item
	public final boolean beginSwipe(RecyclerView rv)
	{
		View view = touchedView;
		if (view != null)
		{
			// Positions of -1 (detached or pending rows) start no swipe.
			int position = rv.getChildAdapterPosition(view);
			QuoteRow item;
			if (position == -1)
			{
				item = null;
			} else
			{
				SymbolSelectionAdapter adapter = ((SelectedFragment) host.value).quotesAdapter;
				if (adapter == null)
				{
					Preconditions4.throwUninitialized("quotesAdapter");
					throw null;
				}
				item = (QuoteRow) adapter.getItem(position);
			}
			if (item != null)
			{
				swipedView = view;
				swipedItem = item;
				swipeOffset = 0.0f;
				swipeState = ViewState.ACTIVE;
				collapseOnRelease = false;
				removing = false;
				pastThreshold = false;
				revealFraction = 0.0f;
				// The captured token lets the callback compare itself with later values of
				// generation.
				int token = ++generation;
				GenerationCallback callback = new GenerationCallback(this, token, (byte) 3);
				QuoteListViewModel model = ((SelectedFragment) host.value).getViewModel();
				long itemId = item.quoteId;
				CoroutineBuilders.launch(ViewModelScopes.getViewModelScope(model), null, null,
						new ViewModelJob(callback, model, itemId, null, (byte) 0), 3);
				return true;
			}
		}
		return false;
	}

	public final void closeSwipe()
	{
		// Does nothing while already closing or with no row, so repeated calls don't restart the
		// animation.
		if (swipedView != null && swipeState != ViewState.CLOSING)
		{
			swipeState = ViewState.CLOSING;
			animateOffsetTo(0.0f, SETTLE_ANIMATION_MS, new StateAction(this, (byte) 3));
		}
	}

	/**
	 * Returns the adapter item now at the swiped view's position, but only if its quoteId still
	 * equals the item captured at swipe start. It returns null when the view, the list or the
	 * match is missing.
	 */
	@Nullable
	public final QuoteRow findSwipedItem()
	{
		View item = swipedView;
		if (item == null || recyclerView == null)
			return null;
		int index = recyclerView.getChildAdapterPosition(item);
		if (index == -1)
			return null;
		SymbolSelectionAdapter adapter = ((SelectedFragment) host.value).quotesAdapter;
		if (adapter == null)
		{
			Preconditions4.throwUninitialized("quotesAdapter");
			throw null;
		}
		QuoteRow row = (QuoteRow) adapter.getItem(index);
		QuoteRow expected = swipedItem;
		QuoteRow row_result = (row != null && expected != null &&
				row.quoteId == expected.quoteId) ? row : null;
		return row_result;
	}

	public final SwipeAction actionAt(float x)
	{
		View view = swipedView;
		if (view == null)
		{
			return SwipeAction.NONE;
		}
		float localX;
		// localX counts inward from the trailing edge that the actions grow from.
		if (isRtl())
			localX = x - view.getLeft();
		else
			localX = view.getRight() - x;
		if (swipeOffset <= 0.0f || localX < 0.0f || localX > swipeOffset)
		{
			return SwipeAction.NONE;
		}
		// LTR example: right 1000, offset 160, fraction 0, so the divider is 80; x 950 gives 50,
		// CHART, and x 900 gives 100, DELETE.
		float dividerX = (swipeOffset / 2) + ((swipeOffset - (swipeOffset / 2)) * revealFraction);
		return localX <= dividerX ? SwipeAction.CHART : SwipeAction.DELETE;
	}

	public final void drawAction(Canvas canvas, View item, boolean rtl,
			float start, float end, float iconCenterX,
			int activeColor, @Nullable Drawable icon,
			boolean completion, boolean selected)
	{
		// start and end are distances from the row's trailing edge; an empty range draws nothing.
		if (end <= start)
		{
			return;
		}
		float left;
		float right;
		if (rtl)
		{
			left = item.getLeft() + start;
			right = item.getLeft() + end;
		} else
		{
			left = item.getRight() - end;
			right = item.getRight() - start;
		}
		float top = item.getTop();
		float bottom = item.getBottom();
		int color = completion ? activeColor : idleColor;
		paint.setColor(color);
		// setColor restores the colour's own alpha first, so the collapse alpha scales it only
		// once.
		paint.setAlpha(MathKt.roundToInt(paint.getAlpha() * alpha));
		canvas.drawRect(left, top, right, bottom, paint);
		if (selected && completion)
		{
			paint.setColor(637534208);
			canvas.drawRect(left, top, right, bottom, paint);
		}
		float feedbackStart = 0.3f * actionWidth;
		// Icon progress is 0 until the area reaches 30% of actionWidth and 1 at its full width.
		// With actionWidth 80, a 52-pixel area gives (52-24)/56 = 0.5, so the scale is 0.7.
		float progress = MathUtils.clamp(((end - start) - feedbackStart) / (actionWidth - feedbackStart), 0.0f, 1.0f) * alpha;
		if (icon != null && !(progress <= 0.0f))
		{
			float scale = 0.4f + (0.6f * progress);
			int width = MathKt.roundToInt(icon.getIntrinsicWidth() * scale);
			int height = MathKt.roundToInt(icon.getIntrinsicHeight() * scale);
			float iconCenter = rtl ? item.getLeft() + iconCenterX : item.getRight() - iconCenterX;
			int x = MathKt.roundToInt(iconCenter - width / 2.0f);
			int y = MathKt.roundToInt((top + bottom - height) / 2);
			icon.setBounds(x, y, x + width, y + height);
			icon.setTint(completion ? -1 : iconTint);
			icon.setAlpha(MathKt.roundToInt(progress * 255.0f));
			canvas.save();
			// Clipping keeps a growing icon inside its own area.
			canvas.clipRect(left, top, right, bottom);
			icon.draw(canvas);
			canvas.restore();
		}
	}

	/**
	 * Ends only gesture tracking; the swiped row and its offset are left untouched.
	 */
	public final void resetTouchState()
	{
		touchState = GestureState.NONE;
		touchedView = null;
		touchInSwipeZone = false;
		activePointerId = -1;
		if (velocityTracker != null)
			velocityTracker.recycle();
		velocityTracker = null;
	}

	public final void beginDrag(@NonNull RecyclerView rv, float x, float startOffset)
	{
		touchDownX = x;
		this.startOffset = startOffset;
		touchState = GestureState.DRAG;
		if (velocityTracker != null)
			velocityTracker.recycle();
		velocityTracker = VelocityTracker.obtain();
		// Stops ancestors of the list from taking over the horizontal drag.
		ViewParent parent = rv.getParent();
		if (parent != null)
			parent.requestDisallowInterceptTouchEvent(true);
	}

	public final boolean isRtl()
	{
		RecyclerView rv = recyclerView;
		// Layout direction 1 is RTL; with no list attached this reports LTR.
		return rv != null && rv.getLayoutDirection() == 1;
	}

	public final void settleSwipe()
	{
		if (swipedView == null)
			return;
		float velocity;
		if (velocityTracker != null)
		{
			velocityTracker.computeCurrentVelocity(1000);
			velocity = velocityTracker.getXVelocity(activePointerId);
		} else
		{
			velocity = 0.0f;
		}
		// Sign is normalised so positive velocity means opening.
		if (!isRtl()) velocity = -velocity;
		float offset = swipeOffset;
		float full = 2 * actionWidth;
		float fullInset = Math.max(actionPadding + (2 * actionWidth),
				0.4f * (swipedView == null ? 0 : swipedView.getWidth()));
		SettleTarget target;
		// A full swipe wins over a fling, and a fling wins over position. Threshold 1000 px/s,
		// offset 70 and velocity 1500 open the row even though 70 is under half of 160.
		if (offset >= fullInset) target = SettleTarget.FULL;
		else if (velocity > flingVelocityThreshold) target = SettleTarget.OPEN;
		else if (velocity < -flingVelocityThreshold) target = SettleTarget.CLOSE;
		else target = offset > full / 2 ? SettleTarget.OPEN : SettleTarget.CLOSE;
		switch (target)
		{
			case FULL:
				QuoteRow currentItem = findSwipedItem();
				closeSwipe();
				if (currentItem != null)
				{
					((SelectedFragment) host.value).openChart((int) currentItem.quoteId);
				}
				break;
			case OPEN:
				if (swipedView != null)
				{
					swipeState = ViewState.ACTIVE;
					animateOffsetTo(2 * actionWidth, SETTLE_ANIMATION_MS, new StateAction(this, (byte) 5));
				}
				break;
			case CLOSE:
				closeSwipe();
				break;
			default:
				throw new NoWhenBranchMatchedException();
		}
	}

	public final void resetSwipe()
	{
		View view = swipedView;
		// Read before the fields are cleared: an unfinished removal hands its item to the host
		// after the state reset.
		QuoteRow item = swipeState == ViewState.REMOVING &&
				!removing ? swipedItem : null;
		// The pending callback is taken first and invoked last with FALSE, after the state is
		// idle.
		ContinuationLambda callback = cancelCallback;
		cancelCallback = null;
		if (recyclerView != null)
		{
			recyclerView.removeCallbacks(postDrawRunnable);
		}
		if (offsetAnimator != null)
			offsetAnimator.cancel();
		offsetAnimator = null;
		if (colorAnimator != null)
			colorAnimator.cancel();
		colorAnimator = null;
		if (collapseAnimator != null)
			collapseAnimator.cancel();
		collapseAnimator = null;
		if (recyclerView != null)
		{
			recyclerView.removeCallbacks(settleRunnable);
		}
		if (view != null)
			view.setTranslationX(0.0F);
		// Height and opacity are restored as well, in case a collapse was under way.
		resetViewLayout(view);
		swipedView = null;
		swipedItem = null;
		swipeOffset = 0.0f;
		swipeState = ViewState.IDLE;
		collapseOnRelease = false;
		removing = false;
		alpha = 1.0f;
		collapseHeight = 0;
		pastThreshold = false;
		revealFraction = 0.0f;
		swipeAction = SwipeAction.NONE;
		// Invalidates tokens from earlier swipes.
		generation++;
		if (recyclerView != null)
			recyclerView.invalidate();
		if (item != null)
		{
			Alphabet removeFunc = new Alphabet((byte) 12);
			host.requestJobForSelected(item, removeFunc);
		}
		if (callback != null)
			callback.invoke(Boolean.FALSE);
	}

	public final void expandItem()
	{
		if (collapseAnimator != null)
			collapseAnimator.cancel();
		// Reverses a collapse from the current alpha back to 1.
		collapseAnimator = animateFloat(alpha, 1.0F, SETTLE_ANIMATION_MS, new StateMachineLambda(1, this, SwipeActionHelper.class, "setCollapse", "setCollapse(F)V", 0, (byte) 6), new StateAction(this, (byte) 0));
	}

	public final void setCollapse(float value)
	{
		alpha = value;
		View view = swipedView;
		if (view != null)
		{
			ViewGroup.LayoutParams params = view.getLayoutParams();
			if (params != null)
			{
				// Height follows the fraction: collapseHeight 120 at 0.5 gives 60. Nothing changes
				// when the view has no layout params.
				params.height = MathKt.roundToInt(collapseHeight * value);
				view.setLayoutParams(params);
				view.setAlpha(value);
				if (recyclerView != null)
					recyclerView.invalidate();
			}
		}
	}

	public static void resetViewLayout(@Nullable View view)
	{
		if (view == null)
			return;
		ViewGroup.LayoutParams params = view.getLayoutParams();
		// Set only when different, to avoid a needless layout request.
		if (params != null && params.height != ViewGroup.LayoutParams.WRAP_CONTENT)
		{
			params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			view.setLayoutParams(params);
		}
		view.setAlpha(1.0F);
	}
}
