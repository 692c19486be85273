/*
 * Constructs a builder's two collaborators: a state object holding the given options with a fresh
 * list and set, and a ProgressReporter given a new stack and saved stack.
 */
package app.html.model;

import app.tasks.ProgressReporter;

import com.google.android.gms.internal.measurement.K1_2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Stack;

public final class HtmlBuilder {

	public final com.google.firebase.messaging.u_2 state;
	public final ProgressReporter treeParser;

	public HtmlBuilder(K1_2 builder) {
		this.state = new com.google.firebase.messaging.u_2();
		this.state.s = builder;
		this.state.d = new ArrayList();
		this.state.i = new HashSet();
		this.treeParser = new ProgressReporter(13, false);
		this.treeParser.stack = new Stack();
		this.treeParser.savedStack = new Stack();
	}
}
