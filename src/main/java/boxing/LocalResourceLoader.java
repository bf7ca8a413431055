/*
 * Resolves game resources relative to the boxing package and builds boxers, heads, faces, brain
 * info, injuries and move collections from them through the matching loader classes. Loading a
 * boxer runs in order: boxer data, then an optional controller.xml, then the injury manager.
 * Images come from mainApp, are recoloured by ColorFilter2 from the boxer's colours and are
 * registered with a MediaTracker, so waitForImages can block until they are ready. The match,
 * challenge and messaging methods do nothing here, and several lookups return null or true.
 */
package boxing;

import boxing.http.ProgressInputStream;
import boxing.injury.Injury;
import boxing.injury.InjuryLoader;
import boxing.injury.InjuryManager;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageObserver;
import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

public class LocalResourceLoader implements ResourceProvider, Serializable {
	/**
	 * Static, so every loader instance shares one cache keyed by hash name.
	 */
	static Hashtable images = new Hashtable();

	MainApp mainApp;

	Boxer boxer;

	Frame frame;

	/**
	 * Static counter that hands each filtered image its own MediaTracker id.
	 */
	static int id = 0;

	private Ratings ratings;

	Hashtable boxers = new Hashtable();

	/**
	 * Built from mainApp.getComponent(); it stays null if that call throws.
	 */
	private MediaTracker tracker;

	public void destroy() {

	}

	public void gameStarted() {

	}

	public Result getResult(int match_id) {
		return null;
	}

	public Vector loadFaces(net.zenrito.logic.BoxerInfo info) throws java.io.IOException {
		FacesLoader facesLoader = new FacesLoader(info, this);
		InputStream in = getFileInput("faces.xml");
		Vector v = facesLoader.loadFaces(in);
		in.close();
		return v;
	}

	public HeadCollection loadHeadCollection(Boxer boxer) {
		try {
			HeadLoader hl = new HeadLoader(boxer, this);
			// The head file is named after the boxer's face name, e.g. face "x" reads "x.xml"; an
			// IOException gives null instead of propagating.
			String filename = boxer.getBoxerInfo().faceName + ".xml";
			InputStream in = getFileInput(filename);
			HeadCollection collection = hl.loadHeadCollection(in);
			in.close();
			return collection;
		} catch (java.io.IOException ioex) {
			return null;
		}
	}

	public void message(String client, String user, String message) throws java.io.IOException {

	}

	public Boxer loadBoxer(Progress progress, net.zenrito.logic.BoxerInfo info, boolean left)
			throws IOException {
		Boxer boxer = new Boxer(info);
		boxer.setIsLeft(left);
		// Recorded before loading starts, so this.boxer refers to this boxer even if loading later
		// fails.
		this.boxer = boxer;
		BoxerLoader boxerLoader = new BoxerLoader(boxer, this);
		try {
			boxerLoader.loadBoxer(progress, info);
			InputStream in = getFileInput("controller.xml");
			// controller.xml is optional; a missing resource skips the move controller.
			if (in != null) {
				loadMoveController(boxer, in);
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new IOException();
		}
		InjuryManager injuryManager = new InjuryManager();
		try {
			injuryManager.load(this);
			boxer.setInjuryManager(injuryManager);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return boxer;
	}

	public void matchEnded() throws java.io.IOException {

	}

	public void matchStarted(net.zenrito.logic.BoxerInfo info, boolean isServer) throws java.io.IOException {

	}

	public boolean accepted() throws java.io.IOException {
		return true;
	}

	public BrainInfo loadBrainInfo(String boxer) throws java.io.IOException {
		BrainInfoLoader loader = new BrainInfoLoader();
		// The brain file is the boxer name plus ".xml".
		boxer = boxer + ".xml";
		InputStream in = getFileInput(boxer);
		BrainInfo info = loader.loadBrainInfo(in);
		in.close();
		return info;
	}

	public void challenge(String client, String user) throws java.io.IOException {
	}

	public void acceptChallenge(String client, String user) throws java.io.IOException {
	}

	public void createNewBoxer(net.zenrito.logic.BoxerInfo info) throws java.io.IOException {

	}

	public void registerResult(net.zenrito.logic.BoxerInfo winner, net.zenrito.logic.BoxerInfo looser,
			int method, int round) throws java.io.IOException {

	}

	public IPlayerControl getControlInstance(Boxer boxer1, Boxer boxer2, Environment env)
			throws java.io.IOException {
		IPlayerControl control = null;
		return control;
	}

	/**
	 * Returns an InputStream for the resource at the specified path
	 */
	public InputStream getFileInput(String path) throws java.io.IOException {
		// The path resolves relative to the boxing package. A missing resource makes getResource
		// return null, so this returns null.
		java.net.URL url = LocalResourceLoader.class.getResource(path);
		if (url == null)
			return null;
		InputStream in = new BufferedInputStream(url.openStream());
		return in;
	}

	public net.zenrito.logic.BoxerInfo getBoxerInfo(String boxerName) throws java.io.IOException {

		return null;
	}

	public void loadMoveController(Boxer boxer, InputStream in) throws java.io.IOException {

		MoveControllerLoader loader = new MoveControllerLoader(boxer);
		loader.loadMoveController(in);
	}

	public Boxer loadPlayer(Progress progress, boolean left) throws java.io.IOException {
		// Player info comes from getBoxerInfo with the name "player".
		return loadBoxer(progress, loadPlayerInfo(), left);
	}

	public net.zenrito.logic.BoxerInfo loadPlayerInfo() throws java.io.IOException {

		return getBoxerInfo("player");
	}

	public Ratings loadRatings(Progress progress) throws Exception {
		return null;
	}

	public Image loadRawImage(String path) throws java.io.IOException {

		// A null or empty path returns null without asking mainApp.
		if (path == null)
			return null;

		if (path.equals(""))
			return null;

		Image img = mainApp.getImage(path);

		return img;
	}

	public void addImage(String hashname, Image image) {
		images.put(hashname, image);
	}

	public Image getLoadedImage(String hashname) {
		if (images.get(hashname) == null)
			return null;
		return (Image) images.get(hashname);
	}

	public Frame getFrame() {
		// Created lazily once and reused as the factory for filtered images.
		if (frame == null)
			frame = new Frame();
		return frame;
	}

	public void waitForImages() {
		try {
			// With no tracker this returns at once; an interrupted wait is printed, not thrown.
			if (tracker != null)
				tracker.waitForAll();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public Image loadImage(boolean colloading, net.zenrito.logic.BoxerInfo info, String path)
			throws java.io.IOException {
		Image img = loadRawImage(path);
		// Without boxer info the raw image is returned unfiltered, and it may be null.
		if (info == null)
			return img;
		Color c_skin = new Color(99, 49, 0).brighter();
		Color l_skin = new Color(203, 94, 78).brighter();
		Color courant_skin = l_skin;
		Color hair_red = new Color(192, 0, 0);
		Color hair_black = Color.black.brighter().brighter().brighter().brighter().brighter()
				.brighter().brighter();
		Color hair_brown = new Color(64, 0, 0);
		Color hair_blond = new Color(253, 254, 146);
		Color hair_gray = new Color(152, 152, 152);

		// Skin defaults to l_skin and switches to c_skin only when info.color equals "black".
		if (info.color.equals("black")) {
			courant_skin = c_skin;
		}
		Color c = info.trunksColor;
		String st = info.hairColor;
		Color hairColor = null;
		// Hair names other than these five leave hairColor null for the filter.
		if (st.equals("red")) {
			hairColor = hair_red;
		} else if (st.equals("brown")) {
			hairColor = hair_brown;
		} else if (st.equals("black")) {
			hairColor = hair_black;
		} else if (st.equals("blond")) {
			hairColor = hair_blond;
		} else if (st.equals("gray")) {
			hairColor = hair_gray;
		}

		ColorFilter2 f1 = new ColorFilter2(colloading, info.beltColor, courant_skin, c, hairColor,
				info.shoeColor);
		// The missing-image check comes after colour selection, so with boxer info a missing image
		// raises IOException naming the path.
		if (img == null) {
			throw new IOException("Image : " + path + " not found");
		}
		FilteredImageSource f = new FilteredImageSource(img.getSource(), f1);
		ImageObserver im = null;

		img = getFrame().createImage(f);

		// Starts preparing the image right away; waitForImages later blocks on the tracker entry
		// added below.
		getFrame().prepareImage(img, frame);

		try {
			tracker.addImage(img, id++);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return img;
	}

	private void initTracker() {
		try {
			// Each call replaces the tracker, so waitForImages waits only on images added after
			// the latest call.
			tracker = new MediaTracker(mainApp.getComponent());
		} catch (Exception e) {
			// the tracker is left unset when no component is available
		}
	}

	public Injury loadInjury(String filename) throws IOException {
		InjuryLoader il = new InjuryLoader();
		InputStream in = getFileInput(filename);
		Injury injury = il.loadInjury(this, in);
		in.close();
		return injury;
	}

	public void loadMovesCollection(Progress progress, String filename, Boxer boxer)
			throws java.io.IOException {
		// A fresh tracker is created per moves collection, so waiting covers just the images
		// loaded for this collection.
		initTracker();
		MovesCollectionLoader mcLoader = new MovesCollectionLoader(boxer, this);
		// The stream passes through a ProgressInputStream built with 35840 and progress.
		InputStream in = new ProgressInputStream(35840, progress, getFileInput(filename));
		mcLoader.loadMovesCollection(in);
		in.close();
	}

	public LocalResourceLoader(MainApp ma) {
		mainApp = ma;
		initTracker();
	}
}
