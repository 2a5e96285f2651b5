package com.ralvalor.compiler;

import com.squareup.javapoet.ClassName;
import com.squareup.javapoet.CodeBlock;
import com.squareup.javapoet.JavaFile;
import com.squareup.javapoet.MethodSpec;
import com.squareup.javapoet.TypeName;
import com.squareup.javapoet.TypeSpec;

import java.io.IOException;
import java.util.List;

import javax.annotation.processing.Filer;
import javax.lang.model.element.Modifier;
import javax.lang.model.type.TypeMirror;

public class FileGenerateProxy {

    /**
     * 拼接，代码生成
     */
    public static void generatorJavaCode(Filer filer, String messageId,
                                         String needSessionParameter,
                                         String aimPackageName,
                                         String aimClassName,
                                         String methodName,
                                         String aimMethodName,
                                         List<String> parameterNameList,
                                         List<TypeMirror> parameterTypeList,
                                         TypeMirror methodReturnType,
                                         String originQualifiedName,
                                         String originClassName) {
        ClassName apiManager = ClassName.get("com.ralvalor.baselibrary.http", "ApiManager");
        //处理原包名为相对路径，生成的class相对路径
        String[] originClassNames = originQualifiedName.split("."+originClassName);
        ClassName api = ClassName.get(originClassNames[0], originClassName);
        //有会话参数时为其设置授权信息和消息ID，否则只生成空行
        CodeBlock methodCodeBlock =null;
        if(needSessionParameter==null||"".equals(needSessionParameter)){
                methodCodeBlock = CodeBlock.builder()
                .add("\n")
                .build();
        }
        else {
            ClassName momentsConstants = ClassName.get("com.ralvalor.baselibrary.constant", "MomentsConstants");
            methodCodeBlock = CodeBlock.builder()
                    .add(      "String authorization=$T.AUTHORIZATION;\n"
                    +"$L.setAuthorization(authorization);\n" +
                            "$L.setMessageId(\""+messageId+"\");\n",
                            momentsConstants,needSessionParameter,needSessionParameter)
                    .build();
        }

        MethodSpec.Builder methodBuilder = MethodSpec.methodBuilder(aimMethodName)
                .addModifiers(Modifier.PUBLIC)
                .addCode(methodCodeBlock)
                .returns(TypeName.get(methodReturnType));
        //func: return x
        StringBuffer buffer = new StringBuffer();
        buffer.append("return $T\n.getInstance()\n" +
                ".getApi($T.class)\n."
                + methodName + "(");
        //如果存在入参
        if(parameterNameList!=null&&parameterNameList.size()>0){
            for (int i = 0; i < parameterNameList.size(); i++) {
                methodBuilder.addParameter(TypeName.get(parameterTypeList.get(i)),parameterNameList.get(i));
                if(i==parameterNameList.size()-1){
                    buffer.append(parameterNameList.get(i));
                }
                else {
                    buffer.append(parameterNameList.get(i)+",");
                }
            }

        }
        //入参来自于方法参数=可以拼接，有参数的方法肯定存在顺序，所以字符串拼接
        buffer.append(")");
        methodBuilder.addStatement(buffer.toString(),apiManager,api);
        MethodSpec method = methodBuilder.build();

        aimClassName = toUpperCaseFirstOne(aimClassName);//目的类名首字母大写
        CodeBlock classCommentBlock = CodeBlock.builder()
                .add("Automatically generated  by MomentsModel apt\n" +
                        "you'd better do not edit it\n" +
                        "@author: apt-user\n"+
                        "@email dev@mail.example\n")
                .build();
        TypeSpec javaClass = TypeSpec.classBuilder(aimClassName)
                .addModifiers(Modifier.PUBLIC)
                .addMethod(method)
                .addJavadoc(classCommentBlock)
                .build();

        // 存放地址的包名
        String packageName = aimPackageName;
        JavaFile javaFile = JavaFile.builder(packageName, javaClass)
                .addFileComment("Auto generated  file by MomentsModel")
                .build();
        try {
            javaFile.writeTo(filer);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
    /**
     * 首字母转大写
     */
    private static String toUpperCaseFirstOne(String s) {
        if (Character.isUpperCase(s.charAt(0))) {
            return s;
        } else {
            return (new StringBuilder())
                    .append(Character.toUpperCase(s.charAt(0))).append(s.substring(1))
                    .toString();
        }
    }
}
