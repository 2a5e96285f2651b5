/*
 * Turns each method annotated with MomentsModel into a generated Java class.
 * getSupportedAnnotationTypes reports the names from getSupportAnnotations, so the compiler hands
 * those rounds to process. process passes the round to parserParameter. parserParameter checks
 * that each MomentsModel method also has POST. It then reads the enclosing class, method name,
 * return type, parameters and annotation attributes, fills in default target names, and calls
 * FileGenerateProxy.generatorJavaCode to write the source through processingEnv's Filer. No state
 * is kept between rounds.
 */
package com.ralvalor.compiler;

import com.ralvalor.annotation.MomentsModel;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.RoundEnvironment;
import javax.lang.model.element.Element;
import javax.lang.model.element.ExecutableElement;
import javax.lang.model.element.TypeElement;
import javax.lang.model.element.VariableElement;
import javax.lang.model.type.TypeMirror;

import retrofit2.http.POST;

public class AnnotationProcessor extends AbstractProcessor{
    @Override
    public Set<String> getSupportedAnnotationTypes() {
        // A LinkedHashSet keeps the names in the order getSupportAnnotations adds them. Only
        // MomentsModel is listed, so POST is read here but not claimed.
        Set<String> annotationNames = new LinkedHashSet<String>();
        Set<Class<? extends Annotation>> annotations = getSupportAnnotations();
        for (Class<? extends Annotation> anno : annotations) {
            annotationNames.add(anno.getCanonicalName());
        }
        return annotationNames;
    }

    private Set<Class<? extends Annotation>> getSupportAnnotations() {
        Set<Class<? extends Annotation>> annotations = new LinkedHashSet<Class<? extends Annotation>>();
        annotations.add(MomentsModel.class);
        return annotations;
    }

    @Override
    public boolean process(Set<? extends TypeElement> annotations,
                           RoundEnvironment roundEnvironment) {
        //解析annotations带有这几个元素的类
        parserParameter(roundEnvironment,MomentsModel.class, POST.class);
        // Returning true claims MomentsModel for this round, so other processors are not asked to
        // handle it.
        return true;
    }

    /**
     * 核心代码，将注解的内容封装成类
     */
    private void parserParameter(RoundEnvironment environment, Class<? extends Annotation>
            clazz,
                                 Class<? extends Annotation> retrofit2Post) {
        // Both sets cover only the current round. When no MomentsModel methods appear, the
        // containsAll check below is true and the loop does nothing.
        Set<? extends Element> postElements = environment.getElementsAnnotatedWith(retrofit2Post);
        Set<? extends Element> momentModelElements = environment.getElementsAnnotatedWith(clazz);
        // POST methods without MomentsModel are allowed and generate nothing; every MomentsModel
        // method must carry POST as well.
        if(!postElements.containsAll(momentModelElements)){
            throw new IllegalArgumentException("MomentApi 注解异常，MomentsModel" +
                    "必须配置POST注解使用");
        }
        //注：遍历MomentsModel，每个方法取它自己的POST值作为消息ID来生成代码块；
        Iterator<? extends Element> momentModelIterator = momentModelElements.iterator();
        while (momentModelIterator.hasNext()){
            Element momentModelElement =  momentModelIterator.next();
            // The containsAll check guarantees POST is present, so post is not null here. Its
            // value becomes the message ID the generator writes when a session parameter is named.
            POST post = momentModelElement.getAnnotation(POST.class);
            String messageId = post.value();
            //类型安全，MomentModel只可能包成员函数,也就是ExecutableElement
            ExecutableElement executableElement = (ExecutableElement) momentModelElement;
            TypeElement classElement = (TypeElement) momentModelElement.getEnclosingElement();
            String originQualifiedName = classElement.getQualifiedName().toString();//原类全名
            String originClassName = classElement.getSimpleName().toString();
            String methodName= executableElement.getSimpleName().toString();//获取简单函数名
            TypeMirror returnType = executableElement.getReturnType();//函数的返回类型
            // Both lists stay null for a method with no parameters. The generator then adds no
            // parameters and emits a call with empty parentheses.
            List<String> parameterNameList = null;
            List<TypeMirror> parameterTypeList = null;
            //获取参数名和参数类型
            List<? extends VariableElement> methodParameters = executableElement.getParameters();
            if(methodParameters!=null&&methodParameters.size()>0){
                parameterNameList = new ArrayList<>();
                parameterTypeList = new ArrayList<>();
                for (VariableElement methodParameter : methodParameters) {
                    TypeMirror inputType = methodParameter.asType();
                    String parameterName = methodParameter.getSimpleName().toString();
                    parameterNameList.add(parameterName);
                    parameterTypeList.add(inputType);
                }
            }
            MomentsModel annotation = momentModelElement.getAnnotation(MomentsModel.class);
            // When non-empty, this names the parameter on which the generated body calls
            // setAuthorization and setMessageId, so it must match a real parameter name.
            String needSessionParameter = annotation.needSessionParameter();
            String aimPackageName = annotation.packageName();
            String aimClassName = annotation.classNmme();
            if(isEmpty(aimClassName)){ //目的类名为空时，取原函数名加model
                // For a method fetchList with an empty classNmme, this gives fetchListModel, which
                // the generator capitalizes to FetchListModel.
                aimClassName = methodName+"Model";
            }
            String aimMethodName = annotation.methodName();
            if(isEmpty(aimMethodName)){ //制定函数名为空时，函数名取相同
                aimMethodName = methodName;
            }
            // Each method produces its own file. Two methods resolving to the same package and
            // class make the Filer fail on the second write, and that IOException is rethrown as a
            // RuntimeException.
            FileGenerateProxy.generatorJavaCode(processingEnv.getFiler(),messageId,needSessionParameter,
                    aimPackageName,aimClassName,
                    methodName,aimMethodName,
                    parameterNameList,parameterTypeList,
                    returnType,originQualifiedName,originClassName);

        }
    }

    /**
     * Only null and zero-length strings count as empty; a string of spaces keeps its value.
     */
    public boolean isEmpty(String str){
        return str == null || str.length() == 0;
    }

}
