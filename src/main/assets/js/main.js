// Injected into every page by InfoView: search within the page and reading aloud.
// Ext (setutt, endsyn) is the app's JavaScript interface.
var utts = [];
var uttIndex = 0;

// A new search starts at the top of the page.
function resetSearch() {
	window.getSelection().removeAllRanges();
}

// window.find goes on from the current match and wraps around the page.
function searchNext(text) {
	return window.find(text, false, false, true);
}

function searchPrev(text) {
	return window.find(text, false, true, true);
}

// Splits the page's text into sentences and hands the first one to Ext.setutt.
function syn() {
	utts = (document.body.innerText.match(/[^.!?]+[.!?]*/g) || []).map(function(s) {
		return s.trim();
	}).filter(function(s) {
		return s.length > 0;
	});
	uttIndex = 0;
	nextutt();
}

// Hands on the next sentence, or ends the reading after the last one.
function nextutt() {
	if (uttIndex < utts.length) {
		Ext.setutt(utts[uttIndex++]);
	} else {
		Ext.endsyn();
	}
}
