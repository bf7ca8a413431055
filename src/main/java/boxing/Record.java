package boxing;

import java.util.List;

/** A boxer's fights numbered from..to, as RecordResults. */
public class Record {
	List recordResults;
	int from;
	int to;

	public Record(List recordResults, int from, int to) {
		this.recordResults = recordResults;
		this.from = from;
		this.to = to;
	}

	public List getRecordResults() {
		return recordResults;
	}
}
