/*
 * Chooses a player control for each match. When count is zero it returns a BrainControl2;
 * otherwise it returns a DefaultBrainControl driven by a MixedStyle built for the same match and
 * boxers. count starts at 10 and grows by one after every call.
 */
package boxing.cleverbrain;

import boxing.Boxer;
import boxing.IPlayerControl;
import boxing.Match;
import boxing.brain.BoxerStyle;
import boxing.brain.BrainControl2;
import boxing.brain.DefaultBrainControl;
import boxing.brain.IBrainStyle;
import boxing.brain.MixedStyle;

public class TestControlfactory implements IControlFactory {

	int count=10;

	public IPlayerControl getControl(Match match,Boxer box1,Boxer box2) {
		IPlayerControl control;
		if (count==0) {
			new BoxerStyle(match,box1,box2);
			control=new BrainControl2(false,box1,box2,match);
		} else {
			IBrainStyle style=new MixedStyle(match,box1,box2);
			control=new DefaultBrainControl(style,match,box1,box2);
		}
		count++;
		return control;
	}
}
