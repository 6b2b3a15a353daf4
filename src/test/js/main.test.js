// Runs assets/js/main.js against a page of two sentences, with Ext and window.find recorded.
const test = require('node:test');
const assert = require('node:assert');
const fs = require('node:fs');
const path = require('node:path');
const vm = require('node:vm');

function page() {
	const calls = [];
	const context = {
		document: { body: { innerText: 'The light burned. Did the boats come home?' } },
		window: {
			find: (...args) => calls.push(['find', ...args]),
			getSelection: () => ({ removeAllRanges: () => calls.push(['reset']) }),
		},
		Ext: {
			setutt: (utt) => calls.push(['setutt', utt]),
			endsyn: () => calls.push(['endsyn']),
		},
	};
	vm.createContext(context);
	vm.runInContext(fs.readFileSync(path.join(__dirname, '../../main/assets/js/main.js'), 'utf8'), context);
	return { context, calls };
}

test('syn and nextutt hand on the sentences in order, then end', () => {
	const { context, calls } = page();
	context.syn();
	context.nextutt();
	context.nextutt();
	assert.deepStrictEqual(calls, [
		['setutt', 'The light burned.'],
		['setutt', 'Did the boats come home?'],
		['endsyn'],
	]);
});

test('searchNext goes forward, searchPrev back, both wrapping; resetSearch clears the match', () => {
	const { context, calls } = page();
	context.searchNext('boats');
	context.searchPrev('boats');
	context.resetSearch();
	assert.deepStrictEqual(calls, [
		['find', 'boats', false, false, true],
		['find', 'boats', false, true, true],
		['reset'],
	]);
});
