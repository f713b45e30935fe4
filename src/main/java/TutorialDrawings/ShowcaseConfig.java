/*
 * Holds the colours and timings that MaterialShowcaseSequence reads when it shows and dismisses
 * each item; any field left unset stays zero.
 */
package TutorialDrawings;

public class ShowcaseConfig {
	int maskColor, dismissTextColor;
	long delay, fadeDuration;

	public void setMaskColor(int maskColor) {
		this.maskColor = maskColor;
	}

	public void setDismissTextColor(int dismissTextColor) {
		this.dismissTextColor = dismissTextColor;
	}

	public void setDelay(long delay) {
		this.delay = delay;
	}

	public void setFadeDuration(long fadeDuration) {
		this.fadeDuration = fadeDuration;
	}
}
