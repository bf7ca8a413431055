/*
 * Progress implementation whose title and progress callbacks ignore every update, holding only a
 * reference to the panel.
 */
package boxing;

class NoOpProgress implements Progress
{
	final SinglePlayerPanel outer;
	NoOpProgress(SinglePlayerPanel outer)
	{
		this.outer=outer;
	}

	public void setTitle(String title)
	{

	}

	public void progress(int value,int expected)
	{

	}
}
