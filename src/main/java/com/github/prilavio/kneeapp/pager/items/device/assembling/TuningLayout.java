/*
 * Drives a three-step prosthesis tuning panel: it inflates its own layout, binds the child views
 * and wires the buttons, then runs timed measurements on java.util.Timer threads and sends every
 * UI change through the hosting Activity's runOnUiThread, so the context must be an Activity. The
 * recalibrate button starts step 1, which sends the SGM calibration packet and, after
 * STEP_1_WAIT_DURATION seconds, collapses step 1 and reveals step 3. The test button starts step
 * 3, which checks mass and distance and sends the hip contracture. While state is 1, addSample
 * fills sampleBuffer, and after TUNING_TEST_DURATION seconds the buffer is averaged into the
 * result panels. Telemetry passed to updateVisuals drives the model view and the Fz readout
 * whether or not a test runs. Every step shares secondsFromStart and timerSeconds, and each step
 * start cancels the previous ticker.
 */
package com.github.prilavio.kneeapp.pager.items.device.assembling;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.github.prilavio.kneeapp.MainActivity;
import com.github.prilavio.kneeapp.R;
import com.github.prilavio.kneeapp.ble.BluetoothConnection;
import com.github.prilavio.kneeapp.ble.SettingsSystem;
import com.github.prilavio.kneeapp.ble.TelemetrySystem;
import com.github.prilavio.kneeapp.data.LocalDataSet;
import com.github.prilavio.kneeapp.ui.main.MenuFragment;
import com.github.prilavio.kneeapp.ui.widgets.common.CircleWithNumber;
import com.github.prilavio.kneeapp.ui.widgets.common.TextPanel;
import com.github.prilavio.kneeapp.ui.widgets.model.ModelView;
import com.github.prilavio.kneeapp.utils.LocalStorageUtils;
import com.github.prilavio.kneeapp.utils.UISettings;
import com.github.prilavio.kneeapp.utils.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class TuningLayout extends LinearLayout {

	/**
	 * When true, startTestStep2 measures nothing and immediately reports step 2 as successful
	 * through finishStep(2, true).
	 */
	private static boolean SKIP_PART_2 = true;

	//общий
	private Utils service = Utils.getInstance();
	Button buttonTest;
	Button buttonRecalibrateSGM;
	ModelView modelView;

	TextPanel panel0;
	TextPanel panel1;
	TextPanel panel2;
	TextPanel panel3;
	TextPanel panel4;
	TextPanel panel5;
	TextPanel panel6;
	TextPanel panel7;

	TextView textAngleKnee;
	TextView textAngleHip;
	TextView textFy;
	TextView textFz;
	TextView textMass;
	TextView textViewErrors;
	EditText editTextDist;
	TextView textViewTuningIndicator;
	ImageView imageViewReload;

	LinearLayout layoutStep1;
	LinearLayout layoutStep3;
	ConstraintLayout constraintShowStep1;
	ConstraintLayout constraintShowStep3;
	CircleWithNumber circleWithNumber1;
	CircleWithNumber circleWithNumber3;
	NestedScrollView scroll;
	LocalDataSet dataSet;
	ProgressBar progressBarTest;
	/**
	 * Scale applied to forces already divided by 1,000,000 before they reach the model view, e.g.
	 * nFz -500 becomes -50.
	 */
	static float FORCE_MODIFIER = 0.1f;
	static int COLLISION_TEST_DURATION = 10;//секунд
	static int PRE_TEST_WAIT_DURATION = 5;// секунд
	/**
	 * Seconds until TaskAfterStep1 fires; also the progress bar maximum, so the per-second ticker
	 * fills the bar.
	 */
	static int STEP_1_WAIT_DURATION = 5; //секунд
	static int STEP_2_WAIT_DURATION = 5;
	/**
	 * Seconds until TaskAfterStep3 fires and the progress bar maximum for step 3.
	 */
	private static int TUNING_TEST_DURATION = 5;
	/**
	 * Bounds applied by setContractureToHip to the rounded hip angle before it is sent to the
	 * device.
	 */
	private static int MIN_HIP_CORNER = -15;
	private static int MAX_HIP_CORNER = 15;
	private static int MIN_MASS = 40;
	private static int MAX_MASS = 120;
	/**
	 * Compared with a difference of System.currentTimeMillis values, so the Fz text refreshes at
	 * most once per 200 milliseconds.
	 */
	private static double UPDATE_TIME_NANO_SEC = 200;


	Timer timerStep1;
	Timer timerStep2;
	Timer timerStep3;
	Timer timerSeconds;
	/**
	 * Step 3 phase: 0 idle, 1 collecting samples, 2 averaging, 3 finished; setState mirrors it
	 * into the indicator.
	 */
	int state = 0;
	/**
	 * Step 2 counterpart of state: 1 makes addSample fill sampleBufferTest2, while 2 and 3 are set
	 * by TaskAfterStep2 during and after the mass calculation.
	 */
	int state2 = 0;
	/**
	 * Filled by addSample and replaced with a fresh list at the start and end of each step 3 run
	 * rather than cleared.
	 */
	List<TelemetrySystem> sampleBuffer = new ArrayList<>();
	List<TelemetrySystem> sampleBufferTest2 = new ArrayList<>();
	/**
	 * Sentinel -99 means no telemetry frame has arrived yet; updateVisuals then seeds it with the
	 * current time.
	 */
	private long START_TIME = -99;
	/**
	 * Mass computed by calculateResultsTest2 and read afterwards by TaskAfterStep2 to send and
	 * store it.
	 */
	private int massToSet = 0;
	/**
	 * Incremented once per second by SecondChecker on the timerSeconds thread and reset to 0
	 * whenever a step starts.
	 */
	int secondsFromStart = 0;
	private boolean isStep3Finished;
	private boolean isStep2Finished;
	private boolean isStep1Finished;
	private boolean isShowingMass;
	private boolean isShowingContracture;
	/**
	 * Last hip angle seen by updateVisuals; setContractureToHip sends it, so the contracture
	 * reflects the most recent frame when step 3 starts.
	 */
	public float globalAngleHip;
	private boolean isShowingStep1 = true;
	private boolean isShowingStep2;
	private boolean isShowingStep3;
	public int currentDuration = 0;
	private int currentStep = 0;
	private int currentStepState = 0;
	private boolean isTest2On = false;
	private float FzTest2 = 0;
	private int FzCounter = 0;

	/**
	 * Each constructor inflates list_item_tuning before set() runs, because every findViewById
	 * there needs the inflated children.
	 */
	public TuningLayout(Context context) {
		super(context);
		initializeViews(context);
		set();
	}

	public TuningLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initializeViews(context);
		set();
	}

	public TuningLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initializeViews(context);
		set();
	}

	public TuningLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initializeViews(context);
		set();
	}

	private void initializeViews(Context context) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Attaches the inflated views directly to this LinearLayout as their root.
		inflater.inflate(R.layout.list_item_tuning, this);
	}

	private void set() {
		buttonTest = findViewById(R.id.buttonTest);
		buttonRecalibrateSGM = findViewById(R.id.buttonRecalibrateSGM);
		modelView = findViewById(R.id.modelView);
		panel0 = findViewById(R.id.textPanel_nagr0);
		panel1 = findViewById(R.id.textPanel_nagr);
		panel2 = findViewById(R.id.textPanel_nagr2);
		panel3 = findViewById(R.id.textPanel_nagr3);
		panel4 = findViewById(R.id.textPanel_nagr4);
		panel5 = findViewById(R.id.textPanel_nagr5);
		panel6 = findViewById(R.id.textPanel_nagr6);
		panel7 = findViewById(R.id.textPanel_nagr7);
		textAngleKnee = findViewById(R.id.text_angle_knee);
		textAngleHip = findViewById(R.id.text_angle_hip);
		textFy = findViewById(R.id.text_fx);
		textFz = findViewById(R.id.text_fz);
		textMass = findViewById(R.id.text_mass);
		textViewErrors = findViewById(R.id.text_view_errors);
		editTextDist = findViewById(R.id.editTextDist);
		textViewTuningIndicator = findViewById(R.id.textViewTuningIndicator);
		imageViewReload = findViewById(R.id.imageViewSettings);
		constraintShowStep1 = findViewById(R.id.constraintShowStep1);
		constraintShowStep3 = findViewById(R.id.constraintShowStep3);
		circleWithNumber1 = findViewById(R.id.circleWithNumber1);
		circleWithNumber3 = findViewById(R.id.circleWithNumber3);
		layoutStep1 = findViewById(R.id.layoutStep1);
		layoutStep3 = findViewById(R.id.layoutStep3);
		progressBarTest = findViewById(R.id.progressBarTest);
		scroll = findViewById(R.id.nestedScroll);
		// Default knee-to-floor distance; setContent parses this field, and startTestStep3 rejects
		// it when blank.
		editTextDist.setText("300");
		// Even panels show the expected range as text, while the odd panels get the matching
		// numeric range and later receive the results from setContent.
		panel0.setText("40-60 %");
		panel2.setText("5 до 30");
		panel4.setText("-40 до 10");
		panel6.setText("-2 до 0");
		panel1.setRange(40,60,10);
		panel3.setRange(5,30,2);
		panel5.setRange(-40,10,5);
		panel7.setRange(-2,0,0.5);
		circleWithNumber3.setValue(2);
		buttonTest.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startTestStep3();
			}
		});
		buttonRecalibrateSGM.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startTestStep1();
			}
		});
		// Both a key press and any text change clear the error message and the red field
		// background that startTestStep3 sets on invalid input.
		editTextDist.setOnKeyListener((v, keyCode, event) -> {
			textViewErrors.setVisibility(GONE);
			textViewErrors.setText("");
			setDistState(0);
			return false;
		});
		editTextDist.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				textViewErrors.setVisibility(GONE);
				textViewErrors.setText("");
				setDistState(0);
			}
		});

		// Initial state: only step 1 can be opened, and step 3's header stays hidden and disabled
		// until finishStep reveals it.
		scroll.setVisibility(GONE);
		textViewErrors.setVisibility(GONE);
		// Re-requests the algorithm controls from the device through getValues.
		imageViewReload.setOnClickListener((v) -> {
			System.out.println("Clicked");
			getValues();
		});
		layoutStep3.setVisibility(GONE);
		constraintShowStep1.setEnabled(true);
		constraintShowStep3.setVisibility(GONE);
		constraintShowStep3.setEnabled(false);

		// раскладывающиеся и скрывающиеся кнопки
		constraintShowStep1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The isShowing flags track section visibility and are also rewritten by
				// finishStep, so a toggle after a step ends starts from the state finishStep left.
				if (!isShowingStep1) {
					isShowingStep1 = true;
					layoutStep1.setVisibility(VISIBLE);
				} else {
					isShowingStep1 = false;
					layoutStep1.setVisibility(GONE);
				}
			}
		});
		constraintShowStep3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!isShowingStep3) {
					isShowingStep3 = true;
					layoutStep3.setVisibility(VISIBLE);
				} else {
					isShowingStep3 = false;
					layoutStep3.setVisibility(GONE);
				}
			}
		});
	}

	private void recalibrateSGM() {
		// Sends the SGM calibration packet; step 1 calls this right after starting its timers.
		BluetoothConnection.mControlPacketSender.SendSystemCalibrateSgmPacket();
	}

	private void setContractureToHip() {
		// Example: an angle of 17.6 rounds to 18 and is clamped to 15; -20.4 rounds to -20 and
		// becomes -15.
		int hipCorner = Math.round(globalAngleHip);

		if (hipCorner > MAX_HIP_CORNER)
			hipCorner = MAX_HIP_CORNER;

		if (hipCorner < MIN_HIP_CORNER)
			hipCorner = MIN_HIP_CORNER;

		Log.d("TuningItem", "hipCorner: " + hipCorner);
		// Slot 15 carries the hip contracture: it is sent to the device, mirrored into the shared
		// data set when one exists, and logged by setValues.
		BluetoothConnection.mControlPacketSender.SendControlPacket(15, hipCorner);
		if (MenuFragment.dataSet != null) {
			MenuFragment.dataSet.setAdjustData(15, hipCorner);
		}
		getValues();

	}

	public int getState() {
		return state;
	}

	/**
	 * Every state change updates the indicator text, so TaskAfterStep3 shows the finished message
	 * by moving through 2 and then 3.
	 */
	public void setState(int state) {
		this.state = state;
		setIndicator(state);
	}

	public int getState2() {
		return state2;
	}

	public void setState2(int state) {
		this.state2 = state;
	}

	/**
	 * Called from the ticker's timer thread, so the bar is updated on the UI thread.
	 */
	public void updateProgress(int secondsFromStart){
		((Activity) getContext()).runOnUiThread(() -> progressBarTest.setProgress(secondsFromStart));
	}

	//0 - текст "нажмите кнопку для начала", прозрачный фон
	//1 - тест в процессе
	//2, 3 - тест завершён

	public void setIndicator(int val) {
		((Activity) getContext()).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Case 2 only changes the text and keeps the background set by case 1; default
				// falls through to case 0, so unknown values show the start prompt.
				switch (val) {
					case 1:
						textViewTuningIndicator.setText(R.string.test_in_pogress);
						textViewTuningIndicator.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.slightly_off_state));
						break;
					case 2:
						textViewTuningIndicator.setText(R.string.test_finished);
						break;
					case 3:
						textViewTuningIndicator.setText(R.string.test_finished);
						textViewTuningIndicator.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.current_avg_collor));
						break;
					default:
					case 0:
						textViewTuningIndicator.setText(R.string.press_button_to_start);
						textViewTuningIndicator.setBackgroundColor(Color.TRANSPARENT);
				}
			}
		});
	}

	public void setIndicator2(int val) {
		((Activity) getContext()).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// 1 and 3 prompt the user during steps 1 and 2, 2 and 4 report their completion, 5
				// reports a failed mass, and unknown values fall through to the start prompt.
				switch (val) {
					case 1:
						textViewTuningIndicator.setText("Удерживайте протез в разгруженном состоянии. Производится настройка устройства");
						textViewTuningIndicator.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.slightly_off_state));
						break;
					case 2:
						textViewTuningIndicator.setText("Настройка завершена. Перейдите ко второму шагу настройки.");
						break;
					case 3:
						textViewTuningIndicator.setText("Удерживайте протез в загруженном состоянии. Снимаются данные массы.");
						textViewTuningIndicator.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.current_avg_collor));
						break;
					case 4:
						textViewTuningIndicator.setText("Масса снята. Перейдите к третьему шагу настройки");
						textViewTuningIndicator.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.current_avg_collor));
						break;
					case 5:
						textViewTuningIndicator.setText("Не удалось установить массу. Повторите шаг 2 или установите дефолтное значение");
						textViewTuningIndicator.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.wrong_state));
						break;
					default:
					case 0:
						textViewTuningIndicator.setText(R.string.press_button_to_start);
						textViewTuningIndicator.setBackgroundColor(Color.TRANSPARENT);
				}
			}
		});
	}

	public void initTest() {
		// Only resets currentStep; timers, buffers and the state flags stay as they are.
		currentStep = 0;

	}


	public void finishStep(int stepNum, boolean isSuccessful)
	{
		((Activity) getContext()).runOnUiThread(() -> {
			// Any step number other than 2 or 3, including 1, takes the default branch: step 1
			// gets a success border and collapses, and step 3 is enabled, shown and expanded.
			switch (stepNum){
				default:
					constraintShowStep1.setBackgroundResource(R.drawable.borders_light_success);
					isShowingStep1 = false;
					isShowingStep3 = true;
					layoutStep1.setVisibility(GONE);
					constraintShowStep3.setEnabled(true);
					constraintShowStep3.setVisibility(VISIBLE);
					layoutStep3.setVisibility(VISIBLE);
					break;
				case 2:
					// A failed step 2 leaves the sections unchanged and only shows the failure
					// message.
					if (isSuccessful){
						constraintShowStep3.setEnabled(true);
						isShowingStep2 = false;
						isShowingStep3 = true;
						layoutStep3.setVisibility(VISIBLE);
					}
					else setIndicator2(5);
					break;
				case 3:
					// After step 3 its section collapses with a success border, and step 1 stays
					// enabled so the sequence can be run again.
					constraintShowStep3.setBackgroundResource(R.drawable.borders_light_success);
					constraintShowStep1.setEnabled(true);
					isShowingStep3 = false;
					layoutStep3.setVisibility(GONE);
					break;
			}
		});
	}

	private void startTestStep1() {
		//засечка таймера
		progressBarTest.setMax(STEP_1_WAIT_DURATION);
		// Progress is reset here on the caller's thread and again through updateProgress below.
		progressBarTest.setProgress(0);
		secondsFromStart = 0;
		// Cancelling both old timers stops an earlier step from firing and keeps an old ticker
		// from also incrementing secondsFromStart; a cancelled Timer accepts no new tasks, so
		// fresh instances follow.
		if (timerStep1 != null)
			timerStep1.cancel();
		if (timerSeconds != null)
			timerSeconds.cancel();
		currentDuration = STEP_1_WAIT_DURATION;
		updateProgress(0);
		timerStep1 = new Timer("test_step_1_timer");
		timerSeconds = new Timer("seconds_timer");

		TaskAfterStep1 task = new TaskAfterStep1(timerSeconds);
		// Must be set before the task runs, because TaskAfterStep1.run cancels it.
		task.stepTimer = timerStep1;

		//автоматическая остановка через STEP_1_WAIT_DURATION секунд
		Calendar datePlusTenMilis = Calendar.getInstance();
		// The task fires at an absolute time five seconds from now; the ticker starts at delay 0,
		// so secondsFromStart reads 1 at once and is about 5 when the step ends.
		datePlusTenMilis.add(Calendar.SECOND, STEP_1_WAIT_DURATION);
		Date scheduledTime = datePlusTenMilis.getTime();

		SecondChecker secondChecker = new SecondChecker();
		timerStep1.schedule(task, scheduledTime);
		timerSeconds.scheduleAtFixedRate(secondChecker, 0, 1000);
		setIndicator2(1);
		// The calibration goes out after the timers start, so the five-second window counts from
		// just before the packet.
		recalibrateSGM();

	}

	private void startTestStep2() {

		//засечка таймера
		secondsFromStart = 0;
		if (timerStep2 != null)
			timerStep2.cancel();
		if (timerSeconds != null)
			timerSeconds.cancel();

		// With SKIP_PART_2 set no timers are created, although the old ones were already cancelled
		// above.
		if (!SKIP_PART_2) {
			FzTest2 = 0;
			FzCounter = 0;
			currentDuration = STEP_2_WAIT_DURATION;
			updateProgress(0);
			timerStep2 = new Timer("test_step_2_timer");
			timerSeconds = new Timer("seconds_timer");
			// state2 1 makes addSample start filling the buffer, and samples added before the
			// replacement below are discarded with the old list.
			setState2(1);

			TaskAfterStep2 task = new TaskAfterStep2(timerSeconds);

			//автоматическая остановка через STEP_2_WAIT_DURATION секунд
			Calendar dateNow = Calendar.getInstance();
			dateNow.add(Calendar.SECOND, STEP_2_WAIT_DURATION);
			Date scheduledTime = dateNow.getTime();
			isTest2On = true;
			SecondChecker secondChecker = new SecondChecker();

			sampleBufferTest2 = new ArrayList<>();
			timerStep2.schedule(task, scheduledTime);
			timerSeconds.scheduleAtFixedRate(secondChecker, 0, 1000);
			setState2(1);
			setIndicator2(3);
		}
		else{
			Log.d("Tuning","Skipping step2");
			finishStep(2,true);
		}
	}

	//проверяем массу и дистанцию, при ошибке подсвечиваем поле красным
	private void startTestStep3() {
		boolean correctMass = true;
		boolean correctDist = true;

		String errorMessage = "";

		// Mass comes from the session data, and zero or negative fails validation.
		float mass = Utils.getInstance().getSessionData().getMass();

		float height = Utils.getInstance().getSessionData().getHeight();

		if (mass <= 0) {
			correctMass = false;
			errorMessage += getContext().getResources().getString(R.string.error_mass_tuning);
		}

		String distValText = editTextDist.getText().toString();

		// Only blankness is checked; a non-numeric value passes here, and Float.parseFloat in
		// setContent then throws inside calculateResults' try block, so no results are shown.
		if (distValText.trim().isEmpty()) {
			correctDist = false;
			errorMessage += getContext().getResources().getString(R.string.error_dist_tuning);
		}

		if (correctMass && correctDist) {

			setState(1);

			// The contracture is sent from the latest hip angle before the measurement window
			// opens.
			setContractureToHip();
			progressBarTest.setMax(TUNING_TEST_DURATION);
			progressBarTest.setProgress(0);
			secondsFromStart = 0;
			// A repeated press cancels the running window and restarts it instead of running two
			// in parallel.
			if (timerSeconds != null)
				timerSeconds.cancel();
			if (timerStep3 != null)
				timerStep3.cancel();

			timerSeconds = new Timer("seconds_timer");
			Timer timer = new Timer("exam");
			timerStep3 = timer;

			TaskAfterStep3 task = new TaskAfterStep3(timerSeconds);
			// TaskAfterStep3 cancels both timers, so it needs this reference before it runs.
			task.stepTimer = timer;

			//автоматическая остановка через TUNING_TEST_DURATION секунд
			Calendar dateNow = Calendar.getInstance();
			dateNow.add(Calendar.SECOND, TUNING_TEST_DURATION);
			Date scheduledTime = dateNow.getTime();
			System.out.println("Writing answer...");
			// Replacing the list drops any samples added since setState(1) above, so the average
			// covers only the measured window.
			sampleBuffer = new ArrayList<>();
			SecondChecker secondChecker = new SecondChecker();
			timer.schedule(task, scheduledTime);
			timerSeconds.scheduleAtFixedRate(secondChecker, 0, 1000);
			setState(1);
			System.out.println("Timer stopped.");

		} else {
			// When both checks fail the two error strings are concatenated; the indicator returns
			// to the start prompt and the distance field turns red even when only the mass failed.
			textViewErrors.setVisibility(VISIBLE);
			textViewErrors.setText(errorMessage);
			setIndicator(0);
			setDistState(1);

		}

	}

	public void setDistState(int state) {
		((Activity) getContext()).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// 1 marks the distance field invalid with the wrong_state colour; any other value
				// clears it.
				switch (state) {
					case 1:
						editTextDist.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.wrong_state));
						break;
					default:
					case 0:
						editTextDist.setBackgroundColor(Color.TRANSPARENT);
				}
			}
		});
	}

	public void addSample(TelemetrySystem lastSample){
		// Each buffer fills only while its test runs, so a sample can go into both when steps 2
		// and 3 overlap.
		if (state == 1)
			sampleBuffer.add(lastSample);
		if (state2 == 1)
			sampleBufferTest2.add(lastSample);
	}

	public void updateVisuals(TelemetrySystem sample){

		// First frame only: starts the throttle clock, so the first Fz text update comes 200 ms
		// later.
		if (START_TIME == -99)
			START_TIME = System.currentTimeMillis();

		float angleKnee = sample.angle_knee;
		float angleHip = sample.angle_hip_pitch;
		float Fy = sample.sgm_fy;
		float Fz = sample.sgm_fz;

		float mass = Utils.getInstance().getSessionData().getMass();

		// Raw gauge values are divided by 1,000,000, e.g. sgm_fz -500,000,000 gives nFz -500 and
		// valFz 50, and with a session mass of 70 the readout is about 71.43.
		float nFy = Fy / 1000000;
		float nFz = Fz / 1000000;
		float fyTenth = (nFy) / 10;

		float valFz = Math.abs(nFz) /10;

		DecimalFormat f2 = new DecimalFormat("#.##");
		float angleDiff = angleKnee - angleHip;

		//Initializing global hip corner
		globalAngleHip = angleHip;

		float forceModifier = FORCE_MODIFIER;

		// The model is redrawn on every frame, while the text readout below is throttled.
		setModel(angleHip, angleKnee, nFy * forceModifier, nFz * forceModifier, mass);

		long now_time = System.currentTimeMillis();
		long diff_time = now_time - START_TIME;
		// With a mass of 0, fzPercent becomes Infinity or NaN instead of throwing, because the
		// division is in floating point.
		if (diff_time >= UPDATE_TIME_NANO_SEC) {
			START_TIME = now_time;
			double fzPercent = valFz / mass * 100;
			((Activity) getContext()).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					textFz.setText(String.format(Locale.ENGLISH, "%f", fzPercent));
				}
			});

		}
	}

	public void calculateResults() {
		//усредняем накопленные значения
		try {
			// With an empty buffer, each float sum divided by 0 yields NaN instead of an
			// exception, and those NaNs are passed on to setContent.
			int sampleCount = sampleBuffer.size();
			float averagedFz = 0;
			float averagedFy = 0;
			float averagedMx = 0;
			float averagedAngle1 = 0;
			float averagedAngle3 = 0;
			// Averages the raw, unscaled sensor values; scaling by 1,000,000 and by mass happens
			// in setContent.
			for (TelemetrySystem sample : sampleBuffer) {
				averagedFz = averagedFz + sample.sgm_fz;
				averagedFy = averagedFy + sample.sgm_fy;
				averagedMx = averagedMx + sample.sgm_mx;
				averagedAngle1 = averagedAngle1 + sample.angle_hip_pitch;
				averagedAngle3 = averagedAngle3 + sample.angle_knee;

			}
			Log.d("TUNINGITEM","averagedFz before div: "+averagedFz);
			Log.d("TUNINGITEM","averagedFy before div: "+averagedFy);
			averagedFz = averagedFz / sampleCount;
			averagedFy = averagedFy / sampleCount;
			averagedMx = averagedMx / sampleCount;
			averagedAngle1 = averagedAngle1 / sampleCount;
			averagedAngle3 = averagedAngle3 / sampleCount;
			Log.d("TUNINGITEM","averagedFz after div: "+averagedFz+" sample count: "+sampleCount);
			Log.d("TUNINGITEM","averagedFy after div: "+averagedFy+" sample count: "+sampleCount);
			Log.d("TUNINGITEM","averaged angle_hip_pitch: "+averagedAngle1);
			Log.d("TUNINGITEM","averaged angle_knee: "+averagedAngle3);
			setContent(averagedFy, averagedFz, averagedMx, averagedAngle1, averagedAngle3);
		} catch (Exception e) {
			System.out.println(e);
		}
	}


	public boolean calculateResultsTest2() {

		boolean isSuccessful = false;
		//Для анализа веса на шаге 2 берём модуль Fz
		//и учитываем только значения в диапазоне 400 - 1500

		try {
			int sampleCount = sampleBufferTest2.size();
			int counter = 0;
			float averagedFz = 0;
			float averagedFzCounter = 0;
			for (TelemetrySystem sample : sampleBufferTest2) {

				// Only scaled |Fz| strictly between 400 and 1500 counts toward the mass:
				// -800,000,000 scales to 800 and counts, while 300 is skipped.
				float fzAbs = Math.abs(sample.sgm_fz / 1000000f);
				Log.d("TUNINGITEM","sample.sgm_fz/1000000: "+fzAbs);
				if (fzAbs > 400 && fzAbs < 1500) {
					averagedFzCounter = averagedFzCounter + fzAbs;
					counter ++;
				}

				averagedFz = averagedFz + fzAbs;

			}
			// If no sample is in range the result is failure, and massToSet keeps its previous
			// value.
			if (counter > 0) {
				Log.d("TUNINGITEM","averagedFz before div: "+averagedFz);
				Log.d("TUNINGITEM","averagedFzCounter before div: "+averagedFz+" counter of successes: "+counter);
				averagedFz = averagedFz / sampleCount;
				averagedFzCounter = averagedFzCounter / counter;
				Log.d("TUNINGITEM","averagedFz after div: "+averagedFz+" sample count: "+sampleCount);
				Log.d("TUNINGITEM","averagedFzCounter after div: "+averagedFzCounter+" count: "+counter);
				// Mass is the in-range average divided by 10 and truncated, e.g. readings 790 and
				// 810 average to 800, giving 80; it is then clamped to UISettings.MIN_MASS and
				// MAX_MASS.
				float mass = averagedFzCounter / 10;
				massToSet = (int) mass;

				if (mass < UISettings.MIN_MASS)
					massToSet = UISettings.MIN_MASS;
				else if (mass > UISettings.MAX_MASS)
					massToSet = UISettings.MAX_MASS;

				Log.d("TUNINGITEM","  mass: "+mass+" to set: "+massToSet);
				String s = "" + massToSet;

				isSuccessful = true;

			}else{
				String s = "Успехов: "+counter+" (ОШИБКА)";
				isSuccessful = false;
			}
			return isSuccessful;

		} catch (Exception e) {
			// Any exception reports failure through the initial false.
			System.out.println(e);
			return isSuccessful;
		}
	}

	public void setContent(float averagedFy, float averagedFz, float averagedMx, float averagedAngle1, float averagedAngle3) {
		float Fz = averagedFz;
		float Fy = averagedFy;
		float Mx = averagedMx;

		float mass = Utils.getInstance().getSessionData().getMass();

		float height = Utils.getInstance().getSessionData().getHeight();

		// Forces are scaled by 1,000,000 and by session mass, so a mass of 0 makes these Infinity
		// or NaN.
		float nFy = (float) (Fy / (mass * 1000000));
		float nFz = (float) (Fz / (1000000 * mass));
		//габаритные размеры
		float dist_ot_kolena_do_tenzi = 165;
		// The fixed 165 is the lever arm in kToForce; the floor distance comes from the text field
		// and stays 0 if the field is blank.
		float dist_ot_kolena_do_floor = 0;

		String distValText = editTextDist.getText().toString();
		if (!distValText.trim().isEmpty())
			dist_ot_kolena_do_floor = Float.parseFloat(distValText);

		// Example: Mx 2000, Fy 4000 and Fz 100000 give (2000 - 660) / 100000 * 1000 = 13.4.
		float kToForce = (Mx - (float) (Fy * dist_ot_kolena_do_tenzi / 1000)) / Fz * 1000;

		// Mass cancels in nFy / nFz, so this is Fy / Fz times the floor distance, e.g. 0.1 * 300 =
		// 30.
		float fToForce = (nFy) / nFz * dist_ot_kolena_do_floor;
		// Example: Fy -35,000,000 with mass 70 gives nFy -0.5 and resultMass 50.
		float resultMass = -nFy*100;


		// Locales that use a comma decimal separator are normalised to a dot below.
		DecimalFormat f2 = new DecimalFormat("###0.00000000");

		((Activity) getContext()).runOnUiThread(new Runnable() {
			@Override
			public void run() {

				panel1.setText(f2.format(resultMass).replace(',','.'));
				panel3.setText(f2.format(kToForce).replace(',','.'));
				panel5.setText(f2.format(fToForce).replace(',','.'));
				panel7.setText(f2.format(nFz).replace(',','.'));

			}
		});

	}

	public void setModel(float angle1, float angle3, float Fy, float Fz, float mass) {
		// Called as setModel(hip, knee, ...): the model's knee gets the negated hip angle and its
		// hip gets knee minus hip, e.g. hip 10 and knee 30 give -10 and 20.
		float angleProgKnee = -angle1;
		float angleProgHip = -angle1 + angle3;
		modelView.setMass(mass);
		modelView.setState(angleProgHip, angleProgKnee, Fy, Fz);
		// postInvalidate allows the redraw request to come from a non-UI thread.
		modelView.postInvalidate();

	}

	public void getValues() {
		// Requires MainActivity.instance and its BLE connection to be set.
		MainActivity.instance.BLEConnection.mCutter.requestAlgorithmControls();
	}
	
	public void setValues(SettingsSystem value) {
		// Only logs slot 15, the hip contracture written by setContractureToHip; no view is
		// updated.
		Log.d("Tuning item", "Setting seekHipCorner to: " + Math.round(value.adjust_data[15]));
	}

	public void setSavedData(LocalDataSet dataSet) {
		this.dataSet = dataSet;
		// In offline mode the recalibrate button, which starts step 1, is disabled; this only
		// happens when a data set is supplied.
		if (MenuFragment.isBLEOffline) {
			buttonRecalibrateSGM.setEnabled(false);
		}
	}

	/**
	 * Ends step 1 on the step timer's thread: reports completion, reveals step 3 and cancels both
	 * timers it holds.
	 */
	class TaskAfterStep1 extends TimerTask {
		Timer secondsTimer;
		Timer stepTimer;

		TaskAfterStep1(Timer timer) {
			this.secondsTimer = timer;
		}

		public void run() {
			System.out.println("Task Step 1 end.");
			setIndicator2(2);
			finishStep(1, true);
			secondsTimer.cancel();
			stepTimer.cancel();
		}
	}

	/**
	 * Ends step 2: stops collection, computes the mass and, on success, sends it as slot 1, stores
	 * and logs it, and requests the controls again before finishStep runs.
	 */
	class TaskAfterStep2 extends TimerTask {
		Timer secondsTimer;

		TaskAfterStep2(Timer timer) {
			this.secondsTimer = timer;
		}

		public void run() {
			// state2 2 stops addSample from appending before calculateResultsTest2 iterates the
			// buffer.
			setState2(2);
			System.out.println("Task Step 2 end.");
			isTest2On = false;
			setIndicator2(4);
			secondsTimer.cancel();

			boolean isSuccessful = calculateResultsTest2();
			if (isSuccessful) {
				BluetoothConnection.mControlPacketSender.SendControlPacket(1, massToSet);
				if (MenuFragment.dataSet != null) {
					MenuFragment.dataSet.setAdjustData(1, massToSet);
					LocalStorageUtils.saveProfileInfToFile(getContext(), MenuFragment.dataSet);
					// Uses this.dataSet.mac, so setSavedData must have been called before, while
					// the surrounding check tests MenuFragment.dataSet.
					LocalStorageUtils.saveDeviceLogToFile(dataSet.mac,
							getContext(),
							"Масса",
							massToSet);
				}
				//Запрашиваем, чтоб задать уже сохраненное
				MainActivity.instance.BLEConnection.mCutter.requestAlgorithmControls();
			}


			// A fresh list and state2 3 leave the buffer empty for the next run.
			sampleBufferTest2 = new ArrayList<>();
			setState2(3);
			finishStep(2, isSuccessful);
		}
	}



	/**
	 * Ends step 3: cancels both timers, stops sample collection, averages the buffer into the
	 * panels and marks the test finished.
	 */
	class TaskAfterStep3 extends TimerTask {
		Timer secondsTimer;
		Timer stepTimer;

		TaskAfterStep3(Timer timer) {
			this.secondsTimer = timer;
		}

		public void run() {
			secondsTimer.cancel();
			stepTimer.cancel();
			System.out.println("Time Up.");
			// Moving to state 2 first stops addSample from appending while calculateResults
			// iterates the list.
			setState(2);
			calculateResults();
			sampleBuffer = new ArrayList<>();
			setState(3);
		}
	}

	/**
	 * Fires once per second on timerSeconds; the count is shared, so each step resets it to 0 when
	 * it starts.
	 */
	class SecondChecker extends TimerTask {
		public void run() {
			secondsFromStart++;
			System.out.println("second: " + secondsFromStart);
			updateProgress(secondsFromStart);
		}
	}


}
