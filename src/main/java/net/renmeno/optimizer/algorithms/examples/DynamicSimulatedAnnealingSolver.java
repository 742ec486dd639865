package net.renmeno.optimizer.algorithms.examples;

public class DynamicSimulatedAnnealingSolver extends SimulatedAnnealingSolver{

	protected void updateBeta(double currentChange){
		// stability 10 gives 1e-10.
		double avgStabProp = Math.pow(10,-stability);
		// Running average of the absolute change weighted by 1/N; with N=50, 0 then a change of 5
		// gives 0.1.
		nAvgChange=(((N-1)*nAvgChange) + Math.abs(currentChange))/N;
		// For 1e-10, ln(1/p - 1) is about 23; a smaller average change gives a larger beta.
		beta = alfa * Math.log(1.0/avgStabProp - 1.0) / nAvgChange;
	}

	public Object getParameterValue(int i){
		
		switch(i){
		case 0: return new Double(beta);
		case 1: return new Double(nAvgChange);
		default: return null;
		}
	}
	
	public String getParameterDescription(int i){
		switch(i){
		case 0: return "Beta";
		case 1: return "Absolut Average Change";
		default: return null;
		}
	}
	
	int N = 50;
	double nAvgChange = 0;
	//Constant which implements time in which solution will change to the "best" (stability == 1 => 10 [percent], stability == 2 = 1 [percent] and so on)
	int stability = 10;
	//something like "stability of alfa"
	double alfa = 10;
}
