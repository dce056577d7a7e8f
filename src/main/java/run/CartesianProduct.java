/*
 * Builds every tuple of the cartesian product of k index sets, each read as a comma-separated
 * string from a Sub.Mapping or Sub.Indexset. Positions are expanded one at a time, moving partial
 * tuples between two stacks. For sets "1,2" and "a,b" the product ends as [1,b], [1,a], [2,b],
 * [2,a].
 */
package run;

import java.util.ArrayList;
import java.util.Stack;

public class CartesianProduct {
	private int k;
	private ArrayList<String[]> product;

	protected CartesianProduct(ArrayList<Object> sets) {
		product = new ArrayList<String[]>();
		k = sets.size();
		Stack<String[]> stack1 = new Stack<String[]>();
		Stack<String[]> stack2 = new Stack<String[]>();
		String[] tupel = new String[k];
		// Entries of any other type leave their slot null.
		for(int l=0;l<k;l++) {
			if(sets.get(l) instanceof Sub.Mapping) {
				tupel[l] = ((Sub.Mapping) sets.get(l)).getIndicesAsString();
			}
			else if (sets.get(l) instanceof Sub.Indexset) {
				tupel[l] = ((Sub.Indexset) sets.get(l)).getIndicesAsString();
			}
		}
		stack1.push(tupel);
		// Even positions drain stack1 into stack2 and odd positions drain stack2 into stack1, so
		// after k positions the tuples sit in stack1 when k is even and in stack2 when it is odd.
		for(int l=0;l<k;l++) {
			if(l%2 == 0) {
				while(stack1.empty() == false) {
					tupel = stack1.pop();
					String indexstring = tupel[l];
					String [] indices = indexstring.split(",");
					for(String index : indices) {
						String [] tupel2 = new String[k];
						for(int i=0;i<k;i++) {
							if(i != l) tupel2[i] = tupel[i];
							else tupel2[l] = index;
						}
						stack2.push(tupel2);
					} 
				}
			}
			else {
				while(stack2.empty() == false) {
					tupel = stack2.pop();
					String indexstring = tupel[l];
					String [] indices = indexstring.split(",");
					for(String index : indices) {
						String [] tupel2 = new String[k];
						for(int i=0;i<k;i++) {
							if(i != l) tupel2[i] = tupel[i];
							else tupel2[l] = index;
						}
						stack1.push(tupel2);
					} 
				}
			}
		}
		// With k of 0 no position is expanded, and the product holds one empty tuple.
		if(k%2 == 0) while(stack1.isEmpty() == false) this.product.add(stack1.pop());
		else while(stack2.isEmpty() == false) this.product.add(stack2.pop());
	}
	
	protected int getK() {
		return this.k;
	}
	
	protected ArrayList<String[]> getProduct() {
		return this.product;
	}
}
