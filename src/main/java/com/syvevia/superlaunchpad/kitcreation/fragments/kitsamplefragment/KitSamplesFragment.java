/*
 * Lists the .wav samples of one kit and lets the user give a sample to the current pad with one of
 * four colour tags. The "type" argument chooses how the kit is loaded. "superpadkit" posts a
 * SuperKitRequestEvent, which uses the local copy under the app's files directory or else starts
 * an outside activity and waits for a SuperKitFetchEvent to copy the kit in from shared storage.
 * Any other type posts a KitSamplesLoadEvent for a folder under KitStorage.kitsDirPath. Each path
 * ends in scanning, sorting and building the list, with the fragment handling its own events
 * between registering in onCreateView and unregistering in onDestroyView.
 */
package com.syvevia.superlaunchpad.kitcreation.fragments.kitsamplefragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvevia.superlaunchpad.R;
import com.syvevia.superlaunchpad.event.kitsamples.KitSamplesLoadEvent;
import com.syvevia.superlaunchpad.event.kitsamples.KitSamplesReadyEvent;
import com.syvevia.superlaunchpad.event.superkit.SuperKitFetchEvent;
import com.syvevia.superlaunchpad.event.superkit.SuperKitRequestEvent;
import com.syvevia.superlaunchpad.kitcreation.KitCreatingActivity;
import com.syvevia.superlaunchpad.kitcreation.KitStorage;
import com.syvevia.superlaunchpad.kitcreation.fragments.importkit.KitImport;
import com.syvevia.superlaunchpad.kitcreation.fragments.kitsamplefragment.adapter.SampleListAdapter;
import com.syvevia.superlaunchpad.kitcreation.fragments.padeditor.PadEditorFragment;
import com.syvevia.superlaunchpad.utils.FileCopier;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KitSamplesFragment extends Fragment implements SampleListAdapter.OnTagClickListener{
	@BindView(R.id.back)
	ImageButton back;
	@BindView(R.id.samples_Ok)
	ImageButton SamplesOk;
	@BindView(R.id.sample_recycler)
	RecyclerView recyclerView;
	@BindView(R.id.tv_fetchkit)
	TextView tv_fetchkit;
	/**
	 * Created once per instance and cleared in onCreateView; scanSamples appends to it, the
	 * adapter shows this same list, and onTagSelected indexes it by adapter position.
	 */
	private ArrayList<File> sampleFiles;
	private SampleListAdapter sampleAdapter;
	private KitCreatingActivity activity;
	private String type;
	public KitSamplesFragment() {
		this.sampleFiles = new ArrayList<>();
	}
	/**
	 * Matched with a case-sensitive endsWith, so "kick.wav" is kept but "KICK.WAV" is not.
	 */
	String[] extensions = {"wav"};

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_import__samples_edit, container, false);
		ButterKnife.bind(this, view);
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}

		activity = ((KitCreatingActivity) getActivity());
		activity.mode = "IMPORTSAMPLES";
		// Both arguments are required; a missing "type" makes the equals call below throw.
		type = getArguments().getString("type");
		String kitname = getArguments().getString("id");
		// A view made again (back from the pad editor) scans the kit again from an empty list.
		sampleFiles.clear();
		if (type.equals("superpadkit")){
			// Posted from the main thread to a MAIN handler on this same fragment, so the handler
			// runs before post returns and before this view is returned.
			EventBus.getDefault().post(new SuperKitRequestEvent(kitname));
		}else{
			EventBus.getDefault().post(new KitSamplesLoadEvent(kitname));
		}
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Walks the tree depth first and appends each matching file to sampleFiles, so the list
	 * follows listFiles order within each folder. A path that is not a directory, or a listing
	 * that comes back null, adds nothing. Hidden files are dropped, but hidden folders are still
	 * entered.
	 */
	private void scanSamples(String directoryName){
		File dir = new File(directoryName);
		//collect the sample files of a directory and its subdirectories
		if (dir.isDirectory()){
			File[] files = dir.listFiles();
			if (files != null && files.length>0) {
				for (File file : files) {
					if (file.isDirectory()) {
						scanSamples(file.getAbsolutePath());
					}
					else {
						for (String end : extensions){
							if (file.isFile() && !file.isHidden() && file.getAbsolutePath().endsWith(end)){
								sampleFiles.add(file);
								Log.e("wav",file.getAbsolutePath());
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Orders files by the number between the first 'd' and the last '.' of each name, and any name
	 * where that fails counts as 0. "pad3.wav" gives 3 and "pad12.wav" gives 12, so pad3 comes
	 * first. "kick.wav" has no 'd', so the substring is "kick", parsing fails and it sorts as 0.
	 * Ties keep their scan order, as Collections.sort is stable.
	 */
	public void sortSamples() {
		Collections.sort(sampleFiles, new Comparator() {
			public int compare(Object o1, Object o2) {
				return compareByNumber((File) o1, (File) o2);
			}

			public int compareByNumber(File file1, File file2) {
				return parseTrackNumber(file1.getName()) - parseTrackNumber(file2.getName());
			}

			private int parseTrackNumber(String str) {
				int number = 0;
				try {
					number = Integer.parseInt(str.substring(str.indexOf('d') + 1, str.lastIndexOf('.')));
				} catch (Exception e) {
				}
				return number;
			}

		});
	}

	@Override
	public void onTagSelected(View v, int position, int tag) {
		// Tags 1 to 4 paint the current pad pink, orange, green or blue and copy the sample at
		// that position with the tag; any other tag does nothing.
		switch (tag) {
			case 1:
				activity.setPadColor(R.drawable.tag_default_pink, activity.currentPad);
				activity.copyAudioToPad(sampleFiles.get(position).getAbsolutePath(),tag);
				break;
			case 2:
				activity.setPadColor(R.drawable.tag_default_orange, activity.currentPad);
				activity.copyAudioToPad(sampleFiles.get(position).getAbsolutePath(),tag);
				break;
			case 3:
				activity.setPadColor(R.drawable.tag_default_green, activity.currentPad);
				activity.copyAudioToPad(sampleFiles.get(position).getAbsolutePath(),tag);
				break;
			case 4:
				activity.setPadColor(R.drawable.tag_default_blue, activity.currentPad);
				activity.copyAudioToPad(sampleFiles.get(position).getAbsolutePath(),tag);
				break;
		}
	}

	//Back button returns to the kit import screen and stops the sample preview
	@OnClick(R.id.back)
	void goToMyKit() {
		KitImport kitImport = new KitImport();
		activity.fragmentManager.setFragment(kitImport, "mykitimport", false);
		activity.fragmentManager.commit();
		stopPreview();
	}

	//Opens the pad editor if the current pad has audio, otherwise returns to the kit import screen
	@OnClick(R.id.samples_Ok)
	void goToFragment(){
		// Looked up for the host's current pad; false sends the user back to a new KitImport
		// instead of the editor.
		if (activity.padHasAudio[activity.currentPad]){
			PadEditorFragment padEditorFragment = new PadEditorFragment();
			activity.fragmentManager.setFragment(padEditorFragment,"padeditor",true);
			activity.fragmentManager.commit();
		}else {
			KitImport kitImport = new KitImport();
			activity.fragmentManager.setFragment(kitImport,"kitimport",false);
			activity.fragmentManager.commit();
		}
		stopPreview();
	}

	/**
	 * Does nothing until setupRecycler has made an adapter, and nothing when its player is absent
	 * or idle.
	 */
	public void stopPreview() {
		if (sampleAdapter != null && sampleAdapter.player != null) {
			if (sampleAdapter.player.isPlaying()){
				sampleAdapter.player.stop();
			}
		}
	}

	// super kit request event uses the local copy of the kit if present, otherwise requests it through an external activity
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(final SuperKitRequestEvent superKitRequestEvent) {
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				File dir = new File(getContext().getFilesDir().getAbsoluteFile()+"/superpadskits");
				if(!dir.exists()){
					dir.mkdirs();
				}
				// The requested name is joined into the path, and isInside rejects any result that
				// leaves the store. With the name "../other", the canonical path ends in
				// files/other, lacks the superpadskits/ prefix, and the handler returns silently.
				// An empty name resolves to the store itself and is rejected too.
				File kitDir = new File(dir.getAbsolutePath()+"/"+superKitRequestEvent.kitName);
				try {
					if (!isInside(dir, kitDir)) {
						return;
					}
				} catch (IOException e) {
					e.printStackTrace();
					return;
				}
				if(kitDir.exists()){
					// A kit already stored locally goes straight to the ready handler below.
					EventBus.getDefault().post(new KitSamplesReadyEvent(kitDir.getAbsolutePath()));
				}else{
					// The label stays visible until the fetch handler hides it; this fragment
					// continues only when a SuperKitFetchEvent arrives.
					tv_fetchkit.setVisibility(View.VISIBLE);
					Intent intent = new Intent("com.syvevia.pads.actions.SPBackgroundActivity");
					intent.putExtra("kitname", superKitRequestEvent.kitName);
					startActivity(intent);
				}
			}
		};
		runnable.run();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(final KitSamplesLoadEvent event) {
		String dirpath = KitStorage.kitsDirPath+"/"+event.kitId;
		if (type.equals("superkit"))
			dirpath = KitStorage.kitsDirPath+"/"+event.kitId;
		scanSamples(dirpath);
		sortSamples();
		setupRecycler();
	}

	public void setupRecycler(){
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		// Each call builds a new adapter on the shared sampleFiles list and sets this fragment as
		// its tag listener.
		sampleAdapter = new SampleListAdapter(getActivity(),sampleFiles, recyclerView);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(sampleAdapter);
		sampleAdapter.setOnTagClickListener(this);
	}

	// super pad fetch event will copy file from shared location
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(final SuperKitFetchEvent event) {
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				File dir = new File(getContext().getFilesDir().getAbsoluteFile() + "/superpadskits");
				if (!dir.exists()) {
					dir.mkdirs();
				}
				// Source of the fetch on external storage; both it and the target inside the local
				// store pass the same isInside check before anything is copied.
				File fetchBase = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/._shared/.nomedia");
				File fetchDir = new File(fetchBase.getAbsolutePath() + "/" + event.kitName);
				File targetDir = new File(dir.getAbsolutePath() + "/" + event.kitName);
				try {
					if (!isInside(fetchBase, fetchDir) || !isInside(dir, targetDir)) {
						tv_fetchkit.setVisibility(View.GONE);
						return;
					}
					// The shared copy is deleted only after copy returns without throwing. On
					// IOException the error is printed, the label is hidden and no ready event is
					// posted.
					new FileCopier().copy(fetchDir, targetDir);
					new FileCopier().delete(fetchDir);
				} catch (IOException e) {
					e.printStackTrace();
					tv_fetchkit.setVisibility(View.GONE);
					return;
				}
				// On success the label is hidden and the ready handler scans the local copy, not
				// the shared one.
				tv_fetchkit.setVisibility(View.GONE);
				EventBus.getDefault().post(new KitSamplesReadyEvent(targetDir.getAbsolutePath()));
			}
		};
		runnable.run();
	}

	/**
	 * Compares canonical paths, which resolve "." and ".." and symbolic links. A separator is
	 * appended so a sibling such as superpadskits2 does not match the prefix superpadskits/, and a
	 * child equal to the base fails for the same reason.
	 */
	private static boolean isInside(File base, File child) throws IOException {
		String basePath = base.getCanonicalPath() + File.separator;
		return child.getCanonicalPath().startsWith(basePath);
	}

	// kit samples ready event scans the kit folder, sorts the samples and shows them in the list
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(final KitSamplesReadyEvent event) {
		scanSamples(event.path);
		sortSamples();
		setupRecycler();
	}
}
